# Stand-in for the Xinge push server, which sends to devices and is not rebuilt here.
# The JVM reaches it as its http proxy; it prints each push and answers ret_code 0.
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse


class Push(BaseHTTPRequestHandler):
    def do_POST(self):
        form = self.rfile.read(int(self.headers['Content-Length'])).decode()
        print(urlparse(self.path).path, parse_qs(form), flush=True)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(b'{"ret_code":0}')


HTTPServer(('127.0.0.1', int(sys.argv[1])), Push).serve_forever()
