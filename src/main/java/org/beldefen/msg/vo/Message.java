/*
 * Plain data holder for one push: a numeric send type that picks the audience, a comma-separated
 * target list, and a title and content, filled through setters from parsed input.
 */
package org.beldefen.msg.vo;

//推送消息
public class Message {

	//2 全体设备，1 标签，其他 账号
	private Integer sendType;
	//逗号分隔的标签或账号
	private String target;
	private String title;
	private String content;

	public Integer getSendType() {
		return sendType;
	}
	public void setSendType(Integer sendType) {
		this.sendType = sendType;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
