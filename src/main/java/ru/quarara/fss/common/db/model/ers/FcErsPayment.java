/*
 * Maps a row of ers.fc_ers_payment through annotations on the getters, so the JPA provider reads
 * and writes each column through the matching getter and setter. The key comes from
 * ers.fc_ers_payment_seq, one value per insert. Every other property is nullable and copied in
 * unchecked. The payment sum and order number are text columns, and all four dates keep the time
 * of day.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "fc_ers_payment", schema = "ers")
public class FcErsPayment implements Serializable {

    private Integer id;
    private Integer idCheck;
    private Integer idPaymentState;
    private String paymentOrderNum;
    private Date paymentOrderDt;
    private Date paymentDt;
    private String paymentSum;
    private Date requestDt;
    private String requestId;
    private Integer orderStatus;

    /**
     * The JPA provider uses this constructor to create instances when it loads rows.
     */
    public FcErsPayment() {
    }

    /**
     * Creates an instance holding only its key; every other property is null.
     */
    public FcErsPayment(Integer id) {
        this.id = id;
    }

    /**
     * Arguments are taken in field declaration order and stored without checks.
     */
    public FcErsPayment(Integer id, Integer idCheck, Integer idPaymentState,
            String paymentOrderNum, Date paymentOrderDt, Date paymentDt,
            String paymentSum, Date requestDt, String requestId, Integer orderStatus) {
        this.id = id;
        this.idCheck = idCheck;
        this.idPaymentState = idPaymentState;
        this.paymentOrderNum = paymentOrderNum;
        this.paymentOrderDt = paymentOrderDt;
        this.paymentDt = paymentDt;
        this.paymentSum = paymentSum;
        this.requestDt = requestDt;
        this.requestId = requestId;
        this.orderStatus = orderStatus;
    }

    @Id
    @SequenceGenerator(name = "ers.fc_ers_payment_seq", sequenceName = "ers.fc_ers_payment_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_payment_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * idCheck is a bare integer key rather than a mapped relationship, so no other entity is
     * fetched along with the payment.
     */
    @Column(name = "id_check")
    public Integer getIdCheck() {
        return this.idCheck;
    }

    public void setIdCheck(Integer idCheck) {
        this.idCheck = idCheck;
    }

    @Column(name = "id_payment_state")
    public Integer getIdPaymentState() {
        return this.idPaymentState;
    }

    public void setIdPaymentState(Integer idPaymentState) {
        this.idPaymentState = idPaymentState;
    }

    /**
     * length = 200 sizes the column only when the provider generates the schema. The setter
     * accepts longer text, so any limit is enforced only by the database when the row is written.
     */
    @Column(name = "payment_order_num", length = 200)
    public String getPaymentOrderNum() {
        return this.paymentOrderNum;
    }

    public void setPaymentOrderNum(String paymentOrderNum) {
        this.paymentOrderNum = paymentOrderNum;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "payment_order_dt")
    public Date getPaymentOrderDt() {
        return this.paymentOrderDt;
    }

    public void setPaymentOrderDt(Date paymentOrderDt) {
        this.paymentOrderDt = paymentOrderDt;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "payment_dt")
    public Date getPaymentDt() {
        return this.paymentDt;
    }

    public void setPaymentDt(Date paymentDt) {
        this.paymentDt = paymentDt;
    }

    /**
     * The amount is a string, so any arithmetic or comparison needs parsing by the caller. For
     * example, "100.50" and "100.5" are unequal as strings even though they are equal in value.
     */
    @Column(name = "payment_sum", length = 200)
    public String getPaymentSum() {
        return this.paymentSum;
    }

    public void setPaymentSum(String paymentSum) {
        this.paymentSum = paymentSum;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "request_dt")
    public Date getRequestDt() {
        return this.requestDt;
    }

    public void setRequestDt(Date requestDt) {
        this.requestDt = requestDt;
    }

    /**
     * The 50-character limit applies to the generated schema and is narrower than the 200 used by
     * the other text columns here.
     */
    @Column(name = "request_id", length = 50)
    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * orderStatus and idPaymentState are separate integer codes, each stored as given.
     */
    @Column(name = "order_status")
    public Integer getOrderStatus() {
        return this.orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }


}
