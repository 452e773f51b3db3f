/*
 * Pulls the resultStatus value out of a raw pay-result string and ignores everything else in it.
 */
package wyk8.com.entity;

/**
 * 支付宝支付结果，如 resultStatus={9000};memo={...};result={...}
 */
public class Result {

	public String resultStatus;

	public Result(String rawResult) {
		String prefix = "resultStatus={";
		// A null input, or a string without the prefix, leaves resultStatus null.
		int start = rawResult == null ? -1 : rawResult.indexOf(prefix);
		if (start >= 0) {
			start += prefix.length();
			int end = rawResult.indexOf("}", start);
			// Takes the text up to the next closing brace, so resultStatus={abc};memo={} gives
			// abc; with no closing brace, the rest of the string is taken.
			resultStatus = end < 0 ? rawResult.substring(start) : rawResult
					.substring(start, end);
		}
	}

}
