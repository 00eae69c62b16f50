/*
 * Declares a response type with no fields, methods or supertype.
 */
package cn.calrenor.day.entity.response;

public class ETFReportResponseContent {
}
