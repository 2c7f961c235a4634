package cn.raltetia.bean;

/**
 * What the comment bar sends: typed text, or a recorded voice with its length.
 */
public class NailMapEntity {

	// 内容类型
	private CommentType viewType = CommentType.TEXT;
	// 文字内容
	private String content;
	// 本地录音路径
	private String audioPath;
	// 录音时长
	private int duration;

	public enum CommentType {
		TEXT, VOICE
	}

	public CommentType getViewType() {
		return viewType;
	}

	public void setViewType(CommentType viewType) {
		this.viewType = viewType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

}
