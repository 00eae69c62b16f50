package cn.calrenor.day.entity.trude;

/**
 * 只带公共部分的接口返回
 */
public class BaseApiResponse extends AbstractApiResponse {
}
