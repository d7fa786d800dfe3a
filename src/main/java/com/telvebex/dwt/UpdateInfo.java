/*
 * Holds an app update's title, message, URL, version code and related text fields.
 */
package com.telvebex.dwt;

public class UpdateInfo {
	public String Title;// 定义=标题
	public String Content;// 定义=信息内容
	public String Url;
	public String VerCode;
	public String AppName;
	public String UpdateBiz;
	public String UpdateList;
}
