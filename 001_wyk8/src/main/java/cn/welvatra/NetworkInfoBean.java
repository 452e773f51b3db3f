/*
 * Plain holder for the carrier and active-network details that NetUtils.getCarrierInfo fills in.
 */
package cn.welvatra;

public class NetworkInfoBean {
    public String operator;
    public String operatorName;
    public String netType;
    public String netTypeName;
    public boolean connected;
}
