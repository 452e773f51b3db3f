/*
 * Holds one knowledge-point record as a mutable bean of eight String fields, each with a plain
 * getter and setter. There are no defaults, checks or derived values. Callers fill it through the
 * setters and read the same values back, and any field left unset stays null.
 */
package wyk8.com.entity;

/**
 * 知识点
 */
public class Ken {
	/**
	 * 知识点ID
	 */
	private String id;
	/**
	 * 知识点名称
	 */
	private String KpContent;
	/**
	 * 知识点code
	 */
	private String sCode;
	/**
	 * 知识点描述
	 */
	private String sDescription;
	/**
	 * 知识点名称
	 */
	private String sName;
	/**
	 * 知识点所属学科ID
	 */
	private String oid;
	/**
	 * classId
	 */
	private String ClassIfyId;
	/**
	 * kencount
	 */
	private String KenCount;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	/**
	 * Both sName and KpContent hold a name by their comments, but nothing here links them, so
	 * setting one leaves the other untouched. Under JavaBeans naming this pair exposes a property
	 * called sName.
	 */
	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsCode() {
		return sCode;
	}

	public void setsCode(String sCode) {
		this.sCode = sCode;
	}

	public String getKpContent() {
		return KpContent;
	}

	public void setKpContent(String kpContent) {
		KpContent = kpContent;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassIfyId() {
		return ClassIfyId;
	}

	public void setClassIfyId(String classIfyId) {
		ClassIfyId = classIfyId;
	}

	/**
	 * The count is kept as text, so callers must parse it before any arithmetic; a null or
	 * non-numeric value is returned as stored.
	 */
	public String getKenCount() {
		return KenCount;
	}

	public void setKenCount(String kenCount) {
		KenCount = kenCount;
	}

}
