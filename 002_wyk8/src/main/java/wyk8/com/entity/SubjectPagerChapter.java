/*
 * Pairs a paper chapter's id with its name in a plain bean that, unlike the sibling entities here,
 * does not implement Serializable.
 */
package wyk8.com.entity;

public class SubjectPagerChapter {
	private String pagerChapter_id;
	private String pagerChapter_name;
	public String getPagerChapter_id() {
		return pagerChapter_id;
	}
	public void setPagerChapter_id(String pagerChapter_id) {
		this.pagerChapter_id = pagerChapter_id;
	}
	public String getPagerChapter_name() {
		return pagerChapter_name;
	}
	public void setPagerChapter_name(String pagerChapter_name) {
		this.pagerChapter_name = pagerChapter_name;
	}
}
