/*
 * Maps one row of the ers.fc_talon_requests table: one request with its time, code, type and
 * method name, a status and message, the full request and response texts, and the ersNum and
 * talonNum values it concerns. The mapping annotations sit on the getters, so JPA reads and writes
 * the row through these properties. The key request_id is taken from a database sequence when a
 * new row is persisted.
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

/**
 * Журнал запросов к сервису по ЭРС и талонам; таблица ers.fc_talon_requests.
 */
@Entity
@Table(name = "fc_talon_requests", schema = "ers")
public class FcTalonRequests implements Serializable {

    private Integer requestId;
    private Date requestDate;
    private String requestCode;
    private String type;
    private String methodName;
    private String status;
    private String message;
    private String request;
    private String response;
    private String ersNum;
    private String talonNum;

    public FcTalonRequests() {
    }

    /**
     * allocationSize = 1 makes each new row take the next value of ers.fc_talon_requests_seq
     * without caching a block, so a new entity is persisted with requestId left null and gets its
     * id then.
     */
    @Id
    @SequenceGenerator(name = "ers.fc_talon_requests_seq", sequenceName = "ers.fc_talon_requests_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_talon_requests_seq")
    @Column(name = "request_id", unique = true, nullable = false)
    public Integer getRequestId() {
        return this.requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    /**
     * TemporalType.TIMESTAMP keeps the time of day of the request as well as its date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "request_date")
    public Date getRequestDate() {
        return this.requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    @Column(name = "request_code")
    public String getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    @Column(name = "type")
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "method_name")
    public String getMethodName() {
        return this.methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * status and message are free text; nothing in the entity limits them to a fixed set of
     * values.
     */
    @Column(name = "status")
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "message")
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Column(name = "request")
    public String getRequest() {
        return this.request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    @Column(name = "response")
    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * ersNum and talonNum are stored as text columns, not as JPA relations, so reading a row loads
     * no related entity.
     */
    @Column(name = "ers_num")
    public String getErsNum() {
        return this.ersNum;
    }

    public void setErsNum(String ersNum) {
        this.ersNum = ersNum;
    }

    @Column(name = "talon_num")
    public String getTalonNum() {
        return this.talonNum;
    }

    public void setTalonNum(String talonNum) {
        this.talonNum = talonNum;
    }
}
