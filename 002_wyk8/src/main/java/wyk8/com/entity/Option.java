/*
 * Holds one answer choice: its value and displayed content, whether it was picked, whether it is a
 * correct answer, and an analysis text. It implements Serializable with a fixed serialVersionUID
 * of 1, so instances can be written and read back as serialized objects.
 */
package wyk8.com.entity;

import java.io.Serializable;

public class Option implements Serializable {
	private static final long serialVersionUID = 1L;


	private String Option_Value;
	private String Option_Content;

	/**
	 * Both flags default to false until their setters run.
	 */
	private boolean isSelect;

	private boolean isRightAnswer;
	private String Option_Analysis;


	public String getOption_Value() {
		return Option_Value;
	}

	public void setOption_Value(String option_Value) {
		 Option_Value = option_Value;
	}



	public String getOption_Content() {
		return Option_Content;
	}

	public void setOption_Content(String option_Content) {
		this.Option_Content = option_Content;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isRightAnswer() {
		return isRightAnswer;
	}

	public void setRightAnswer(boolean isRightAnswer) {
		this.isRightAnswer = isRightAnswer;
	}

	public String getOption_Analysis() {
		return Option_Analysis;
	}

	public void setOption_Analysis(String option_Analysis) {
		Option_Analysis = option_Analysis;
	}



}
