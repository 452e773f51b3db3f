package wyk8.com.entity;

/**
 * 兑换码状态（QueryExchangeState.aspx 的返回，由 Gson 解析）；调用方不读取任何字段
 */
public class ExchangeStateInfo {

}
