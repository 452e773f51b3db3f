package wyk8.com.entity;

import java.util.List;

/**
 * Server answer with the chapters that hold a user's wrong or hard questions. The callers send
 * the user back to the login screen when rspCode is "100000".
 */
public class SubjectChapterInfo {
	private String rspCode;//返回码
	private List<SubjectChapter> chapters;//章节列表

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public List<SubjectChapter> getChapters() {
		return chapters;
	}

	public void setChapters(List<SubjectChapter> chapters) {
		this.chapters = chapters;
	}
}
