/*
 * Pairs a name string with a selected flag that starts false; toString reports only the name, not
 * the flag.
 */
package wyk8.com.entity;

public class PCInfoName {
	private String  PCInfoName;
	private boolean PCInSelectedState;
	public boolean getPCInSelectedState() {
		return PCInSelectedState;
	}
	public void setPCInSelectedState( boolean PCInSelectedState) {
		this.PCInSelectedState = PCInSelectedState;
	}
	public String getPCInfoName() {
		return PCInfoName;
	}
	public void setPCInfoName(String packageInfo) {
		PCInfoName = packageInfo;
	}
	@Override
	public String toString() {
		return "PCInfoName [PCInfoName=" + PCInfoName + "]";
	}
	

}
