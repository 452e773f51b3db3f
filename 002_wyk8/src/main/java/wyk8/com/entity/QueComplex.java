/*
 * Holds a question record keyed by I_ComplexID, with a title, a count I_QueCount and G_OldID, all
 * stored as strings behind plain getters and setters.
 */
package wyk8.com.entity;

public class QueComplex {

		private String I_ComplexID;
		private String C_MQuestionTitle;
		private String I_QueCount;
		private String G_OldID;

		public String getI_ComplexID() {
			return I_ComplexID;
		}

		public void setI_ComplexID(String i_ComplexID) {
			I_ComplexID = i_ComplexID;
		}

		public String getC_MQuestionTitle() {
			return C_MQuestionTitle;
		}

		public void setC_MQuestionTitle(String c_MQuestionTitle) {
			C_MQuestionTitle = c_MQuestionTitle;
		}

		/**
		 * The count is text, so callers parse it before using it as a number; an unset count is
		 * null.
		 */
		public String getI_QueCount() {
			return I_QueCount;
		}

		public void setI_QueCount(String i_QueCount) {
			I_QueCount = i_QueCount;
		}

		public String getG_OldID() {
			return G_OldID;
		}

		public void setG_OldID(String g_OldID) {
			G_OldID = g_OldID;
		}





}
