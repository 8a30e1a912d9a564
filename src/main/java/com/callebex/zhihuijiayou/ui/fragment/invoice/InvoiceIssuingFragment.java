package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.InvoiceIssuingItem;
import com.callebex.zhihuijiayou.api.RefuelingOrderApi;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.order.model.OrderInfo;
import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.ui.activity.invoice.IssuePaperInvoiceActivity;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Lists the refuelling orders that can be invoiced, page by page. The rows toggle orders in the
 * list kept on the activity intent as "select_refueling_order_list"; the summary shows their count
 * and total, and next opens the paper invoice form for them. When the invoice is applied for
 * (RESULT_OK), the list reloads without those orders.
 */
public class InvoiceIssuingFragment extends PagedListFragment<OrderInfo> {

    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.next)
    Button next;
    @BindString(R.string.format_invoice_issuing_summary)
    String summaryFormat;

    private ArrayList<OrderInfo> selectedOrders = new ArrayList<>();

    public static InvoiceIssuingFragment newInstance() {
        Bundle args = new Bundle();
        InvoiceIssuingFragment fragment = new InvoiceIssuingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_issuing;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Puts selectedOrders on the host activity's intent under the key named in the class
        // comment.
        getActivity().getIntent().putParcelableArrayListExtra("select_refueling_order_list", selectedOrders);
    }

    @Override
    protected Flowable<ApiResponse<PageResponse<OrderInfo>>> requestPage(Page page) {
        return HttpClient.createService(RefuelingOrderApi.class).listRefuelingOrderInvoices(new PagedRequest(page));
    }

    @Override
    protected ItemViewHolder.ItemDelegate<OrderInfo> createItem() {
        return new InvoiceIssuingItem(this);
    }

    @Override
    protected void showPage(int page, PageResponse<OrderInfo> response) {
        // A fresh first page clears the selection before the rows appear. The summary then reads 0
        // and next is disabled.
        if (page == 0) {
            selectedOrders.clear();
            updateSummary();
        }
        super.showPage(page, response);
    }

    /**
     * Adds the selected countOnlineSum values as BigDecimal so the amounts pick up no binary
     * rounding. An empty selection gives 0.
     */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (OrderInfo order : selectedOrders) {
            total = total.add(new BigDecimal(order.countOnlineSum));
        }
        return total;
    }

    /**
     * Shows how many orders are selected and what they come to; next needs at least one.
     */
    public void updateSummary() {
        // The format takes the count first and then the total. toPlainString keeps the total out
        // of exponent form, so 1E+3 shows as 1000.
        summary.setText(String.format(summaryFormat, selectedOrders.size(), total().toPlainString()));
        next.setEnabled(!selectedOrders.isEmpty());
    }

    @OnClick(R.id.next)
    public void onViewClicked() {
        // The ids follow selection order. The amount and the ids are both taken at the moment of
        // the tap.
        ArrayList<String> ids = new ArrayList<>();
        for (OrderInfo order : selectedOrders) {
            ids.add(order.infoId);
        }
        Intent intent = new Intent(getContext(), IssuePaperInvoiceActivity.class);
        intent.putExtra("invoice_issuing_amount", total().toPlainString());
        intent.putStringArrayListExtra("invoice_issuing_order_ids", ids);
        // The result comes back under 107.
        startActivityForResult(intent, 107);
    }
}
