/*
 * Groups a chapter's name and ID with its ChapterInfo section list, KenSectionInfo list, right and
 * total counts, and total and right scores. The setters store the given list objects themselves,
 * so later changes to a passed list show through the getters.
 */
package wyk8.com.entity;

import java.util.List;

public class ChapterDto {
	private String chapterName;
	private String chapterCurID;
	/**
	 * Null until set, so callers must handle an unset list.
	 */
	private List<ChapterInfo> sectionList;
	private List<KenSectionInfo> kenSectionList;
	/**
	 * Counts and scores default to 0 when never set.
	 */
	private int rightNum;
	private int totalNum;
	private float totalScore;
	private float rightScore;

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterCurID() {
		return chapterCurID;
	}

	public void setChapterCurID(String chapterCurID) {
		this.chapterCurID = chapterCurID;
	}

	public List<ChapterInfo> getSectionList() {
		return sectionList;
	}

	public void setSectionList(List<ChapterInfo> sectionList) {
		this.sectionList = sectionList;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}

	public float getRightScore() {
		return rightScore;
	}

	public void setRightScore(float rightScore) {
		this.rightScore = rightScore;
	}

	public List<KenSectionInfo> getKenSectionList() {
		return kenSectionList;
	}

	public void setKenSectionList(List<KenSectionInfo> kenSectionList) {
		this.kenSectionList = kenSectionList;
	}

}
