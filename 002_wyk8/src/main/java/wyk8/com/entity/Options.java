/*
 * Holds one option row tied to a question through I_QuestionInfoID, with an option name and its
 * content, all kept as strings.
 */
package wyk8.com.entity;

public class Options {

		/**
		 * The fields have package access, so classes in wyk8.com.entity can read them without the
		 * getters.
		 */
		String I_OptionsID;

		String I_QuestionInfoID;

		String C_OptionName;
		//选项内容
		String C_MOptionContent;



		public String getI_OptionsID() {
			return I_OptionsID;
		}

		public void setI_OptionsID(String i_OptionsID) {
			I_OptionsID = i_OptionsID;
		}

		public String getI_QuestionInfoID() {
			return I_QuestionInfoID;
		}

		public void setI_QuestionInfoID(String i_QuestionInfoID) {
			I_QuestionInfoID = i_QuestionInfoID;
		}

		public String getC_OptionName() {
			return C_OptionName;
		}

		public void setC_OptionName(String c_OptionName) {
			C_OptionName = c_OptionName;
		}

		public String getC_MOptionContent() {
			return C_MOptionContent;
		}

		public void setC_MOptionContent(String c_MOptionContent) {
			C_MOptionContent = c_MOptionContent;
		}




}
