/*
 * Maps a row of ers.fc_obstetric_status, keyed by an id drawn from ers.fc_obstetric_status_seq,
 * one value per insert. The status and the state are integer codes, the abortion date is kept as a
 * full timestamp, and ers_num holds an arbitrary-size integer. All mapping annotations are on the
 * getters, so the provider uses property access.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.math.BigInteger;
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
@Table(name = "fc_obstetric_status", schema = "ers")
public class FcErsObstetricStatus implements Serializable {

    private Integer idState;
    private Integer id;
	private Integer obstetricStatus;
	private Date abortionDate;
	private BigInteger ersNum;
	private String requestId;

    public FcErsObstetricStatus() {
    }

    public FcErsObstetricStatus(Integer id) {
        this.id = id;
    }

    /**
     * Arguments run id, obstetricStatus, abortionDate, ersNum, idState, requestId, which is not
     * the field declaration order, where idState comes first. A caller who swaps two of the
     * Integer arguments still compiles, so the wrong codes would be stored silently.
     */
    public FcErsObstetricStatus(Integer id, Integer obstetricStatus, Date abortionDate, BigInteger ersNum, Integer idState, String requestId) {
        this.id = id;
        this.obstetricStatus = obstetricStatus;
        this.abortionDate = abortionDate;
        this.ersNum = ersNum;
        this.idState = idState;
        this.requestId = requestId;
    }

    /**
     * With allocationSize = 1, each persist costs one call to the sequence, and the id is null
     * until that call is made.
     */
    @Id
	@SequenceGenerator(name="ers.fc_obstetric_status_seq", sequenceName="ers.fc_obstetric_status_seq", allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_obstetric_status_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "obstetric_status")
	public Integer getObstetricStatus() {
		return obstetricStatus;
	}

	public void setObstetricStatus(Integer obstetricStatus) {
		this.obstetricStatus = obstetricStatus;
	}

	@Temporal(TemporalType.TIMESTAMP)
    @Column(name = "abortion_date")
	public Date getAbortionDate() {
		return abortionDate;
	}

	public void setAbortionDate(Date abortionDate) {
		this.abortionDate = abortionDate;
	}

	@Column(name = "ers_num")
	public BigInteger getErsNum() {
		return ersNum;
	}

	public void setErsNum(BigInteger ersNum) {
		this.ersNum = ersNum;
	}

	/**
	 * idState and obstetricStatus are separate integer columns, and nothing in this class keeps
	 * them consistent with each other.
	 */
	@Column(name = "id_state")
    public Integer getIdState() {
        return this.idState;
    }

    public void setIdState(Integer idState) {
        this.idState = idState;
    }

	@Column(name = "request_id")
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
