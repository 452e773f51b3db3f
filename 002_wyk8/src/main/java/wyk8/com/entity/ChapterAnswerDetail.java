/*
 * Holds one chapter's tally from a paper report. The adapter shows right out of asked plus the
 * accuracy, and compareTo orders a list by questionID.
 */
package wyk8.com.entity;

/**
 * Per-chapter result of a comprehensive paper: how many of its questions were asked and answered
 * right.
 */
public class ChapterAnswerDetail implements Comparable<ChapterAnswerDetail> {
	private String chapterName;//章节名称
	private int questionID;//章节ID
	private int questionCount;//章节题数
	private int questionRight;//答对题数

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public int getQuestionID() {
		return questionID;
	}

	public void setQuestionID(int questionID) {
		this.questionID = questionID;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getQuestionRight() {
		return questionRight;
	}

	public void setQuestionRight(int questionRight) {
		this.questionRight = questionRight;
	}

	/**
	 * Chapters are listed by id, ascending, which is their order in the book.
	 */
	@Override
	public int compareTo(ChapterAnswerDetail another) {
		// Compares rather than subtracts, so int overflow can never flip the sign. Ids 3 against 5
		// give -1, and equal ids give 0, keeping their order in a stable sort such as
		// Collections.sort.
		return questionID < another.questionID ? -1 : (questionID == another.questionID ? 0 : 1);
	}
}
