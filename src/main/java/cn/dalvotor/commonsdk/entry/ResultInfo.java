package cn.dalvotor.commonsdk.entry;

/**
 * An adapter's answer: code 0 with its data, such as an order id.
 */
public class ResultInfo {

    public int code;

    public String data;
}
