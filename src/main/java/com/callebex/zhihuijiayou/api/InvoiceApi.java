package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.net.model.invoice.InvoiceDetails;
import com.callebex.zhihuijiayou.net.model.invoice.InvoiceHistory;
import com.callebex.zhihuijiayou.net.model.invoice.InvoiceTemplate;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceParams;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceRequest;

import b.a.c_2;
import d.c.a_2;
import d.c.f;
import d.c.o;

import java.util.List;

/**
 * Invoice templates and invoice records; the single-id operations all share IdRequest.
 */
public interface InvoiceApi {

    /**
     *查询发票模板
     * @return
     */
    @f(a = "invoice/templateRecord")
    c_2<ApiResponse<List<InvoiceTemplate>>> listInvoiceTemplates();

    /**
     * 设置默认发票模板
     * @param request
     * @return
     */
    @o(a = "invoice/alertDefaultTemplate")
    c_2<ApiResponse<String>> alertDefaultTemplate(@a_2 IdRequest request);

    /**
     * 申请发票
     * @param request
     * @return
     */
    @o(a = "invoice/applyInvoice")
    c_2<ApiResponse<InvoiceHistory>> applyInvoice(@a_2 InvoiceRequest request);

    /**
     * 添加发票模板
     * @param request
     * @return
     */
    @o(a = "invoice/addTemplate")
    c_2<ApiResponse<InvoiceTemplate>> addTemplate(@a_2 InvoiceParams request);

    /**
     * 查询发票记录
     * @param request
     * @return
     */
    @o(a = "invoice/invoiceRecord")
    c_2<ApiResponse<PageResponse<InvoiceHistory>>> listInvoiceRecords(@a_2 PagedRequest request);

    /**
     * 删除发票模板
     * @param request
     * @return
     */
    @o(a = "invoice/deleteTemplate")
    c_2<ApiResponse<String>> deleteTemplate(@a_2 IdRequest request);

    /**
     * 修改发票模板
     * @param request
     * @return
     */
    @o(a = "invoice/updateTemplate")
    c_2<ApiResponse<InvoiceTemplate>> updateTemplate(@a_2 InvoiceParams request);

    /**
     * 查询发票详情
     * @param request
     * @return
     */
    @o(a = "invoice/invoiceRecordDetails")
    c_2<ApiResponse<InvoiceDetails>> getInvoiceDetails(@a_2 IdRequest request);

    /**
     * 取消发票操作
     * @param request
     * @return
     */
    @o(a = "invoice/cancelInvoice")
    c_2<ApiResponse<String>> cancelInvoice(@a_2 IdRequest request);
}
