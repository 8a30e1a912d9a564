/*
 * Declares Retrofit endpoints for invoices: managing reusable invoice templates, applying for an
 * invoice, and listing, inspecting or cancelling invoice records. Creating and updating a template
 * both post an InvoiceParams and return the resulting InvoiceTemplate. Deleting a template,
 * setting the default template and cancelling an invoice name their target with an IdRequest and
 * return only a string. Every method yields a Flowable of ApiResponse, so callers unwrap the
 * payload from that envelope.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.data.response.invoice.InvoiceDetails;
import com.callebex.zhihuijiayou.network.response.invoice.InvoiceHistory;
import com.callebex.zhihuijiayou.net.response.invoice.InvoiceTemplate;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceParams;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

/**
 * Invoice records are fetched page by page through a PagedRequest given without a type argument
 * and come back in a PageResponse. Templates arrive as one unpaged list from a parameterless GET.
 * applyInvoice returns an InvoiceHistory, the same type the record listing pages through.
 */
public interface InvoiceApi {

    /**
     *查询发票模板
     * @return
     */
    @GET(value = "invoice/templateRecord")
    Flowable<ApiResponse<List<InvoiceTemplate>>> listInvoiceTemplates();

    /**
     * 设置默认发票模板
     * @param request
     * @return
     */
    @POST(value = "invoice/alertDefaultTemplate")
    Flowable<ApiResponse<String>> alertDefaultTemplate(@Body IdRequest request);

    /**
     * 申请发票
     * @param request
     * @return
     */
    @POST(value = "invoice/applyInvoice")
    Flowable<ApiResponse<InvoiceHistory>> applyInvoice(@Body InvoiceRequest request);

    /**
     * 添加发票模板
     * @param request
     * @return
     */
    @POST(value = "invoice/addTemplate")
    Flowable<ApiResponse<InvoiceTemplate>> addTemplate(@Body InvoiceParams request);

    /**
     * 查询发票记录
     * @param request
     * @return
     */
    @POST(value = "invoice/invoiceRecord")
    Flowable<ApiResponse<PageResponse<InvoiceHistory>>> listInvoiceRecords(@Body PagedRequest request);

    /**
     * 删除发票模板
     * @param request
     * @return
     */
    @POST(value = "invoice/deleteTemplate")
    Flowable<ApiResponse<String>> deleteTemplate(@Body IdRequest request);

    /**
     * 修改发票模板
     * @param request
     * @return
     */
    @POST(value = "invoice/updateTemplate")
    Flowable<ApiResponse<InvoiceTemplate>> updateTemplate(@Body InvoiceParams request);

    /**
     * 查询发票详情
     * @param request
     * @return
     */
    @POST(value = "invoice/invoiceRecordDetails")
    Flowable<ApiResponse<InvoiceDetails>> getInvoiceDetails(@Body IdRequest request);

    /**
     * 取消发票操作
     * @param request
     * @return
     */
    @POST(value = "invoice/cancelInvoice")
    Flowable<ApiResponse<String>> cancelInvoice(@Body IdRequest request);
}
