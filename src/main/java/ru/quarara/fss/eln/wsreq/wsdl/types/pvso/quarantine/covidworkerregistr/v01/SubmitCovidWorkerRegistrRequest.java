/*
 * Carries a worker-registry submission as a serializable bean, plus the Apache Axis metadata that
 * maps each property to an XML element. It holds the software, versionSoftware and author strings,
 * phone and email, the emplRegnum, emplInn, emplKpp and emplOgrn strings, a docType integer, a
 * HolidayFlagType value, three dates and an array of CovidWorkerDoc entries. Callers fill it
 * through the fifteen-argument constructor or the setters and hand it to Axis. Axis reads it
 * through the getters and writes elements in the order that the static block registers them. The
 * equals and hashCode methods cover all fifteen properties and use per-instance flags to stop
 * endless recursion when an object graph refers back to an instance already being compared or
 * hashed. No value is validated here; the required and optional rules exist only in the XML
 * metadata.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Реестр работников (тип документа 99).
 */
public class SubmitCovidWorkerRegistrRequest  implements java.io.Serializable {
    /**
     * Required in the metadata (registered without setMinOccurs(0)), like versionSoftware, author,
     * emplRegnum, emplInn, emplOgrn, docType, holidayFlag and the worker-document array; nothing
     * in this class checks that it is set.
     */
    private String software;

    /**
     * Mapped to an xsd:string element and compared with String.equals, so values that differ only
     * in case or in surrounding spaces do not match.
     */
    private String versionSoftware;

    /**
     * Required string element; equals treats it like every other string here, matching only
     * both-null or String.equals.
     */
    private String author;

    /**
     * Optional (minOccurs 0), like email, emplKpp, dt1, hdt1 and hdt2, so it may be left null and
     * the element can be absent from the XML.
     */
    private String phone;

    /**
     * Optional string element; a null here still differs in equals from an empty string on the
     * other side.
     */
    private String email;

    /**
     * Required string element; its content is not checked or normalised anywhere in this class.
     */
    private String emplRegnum;

    /**
     * Required string element, held exactly as set, with no trimming or format check.
     */
    private String emplInn;

    /**
     * Unlike emplInn and emplOgrn, registered with minOccurs 0, so it may stay null.
     */
    private String emplKpp;

    /**
     * Required string element, held exactly as set.
     */
    private String emplOgrn;

    /**
     * Maps to xsd:integer, so BigInteger holds any size. Its equals compares the numeric value, so
     * BigInteger.valueOf(7) and new BigInteger("7") count as equal here.
     */
    private java.math.BigInteger docType;

    /**
     * Required element whose schema type is HolidayFlagType; equals and hashCode defer to that
     * type's own methods.
     */
    private HolidayFlagType holidayFlag;

    /**
     * Optional xsd:date. java.util.Date equals compares the millisecond instant, so two Dates on
     * the same day at different times do not match in equals.
     */
    private java.util.Date dt1;

    /**
     * Optional xsd:date; no check here relates it to dt1 or hdt2.
     */
    private java.util.Date hdt1;

    /**
     * Optional xsd:date; no order between hdt1 and hdt2 is enforced in this class.
     */
    private java.util.Date hdt2;

    /**
     * Required worker documents; written as one wrapper element whose children are each named
     * covidWorkerDoc, per the item name set in the static block.
     */
    private CovidWorkerDoc[] submitCovidWorkerRegistrRequestListType;

    /**
     * Leaves every field null; the Axis bean deserializer needs this constructor to create an
     * instance before it calls the setters.
     */
    public SubmitCovidWorkerRegistrRequest() {
    }

    /**
     * Assigns the fifteen arguments in declaration order, with no checks; swapping two same-typed
     * String or Date arguments compiles silently, so argument order matters. The array is stored
     * by reference.
     */
    public SubmitCovidWorkerRegistrRequest(
           String software,
           String versionSoftware,
           String author,
           String phone,
           String email,
           String emplRegnum,
           String emplInn,
           String emplKpp,
           String emplOgrn,
           java.math.BigInteger docType,
           HolidayFlagType holidayFlag,
           java.util.Date dt1,
           java.util.Date hdt1,
           java.util.Date hdt2,
           CovidWorkerDoc[] submitCovidWorkerRegistrRequestListType) {
           this.software = software;
           this.versionSoftware = versionSoftware;
           this.author = author;
           this.phone = phone;
           this.email = email;
           this.emplRegnum = emplRegnum;
           this.emplInn = emplInn;
           this.emplKpp = emplKpp;
           this.emplOgrn = emplOgrn;
           this.docType = docType;
           this.holidayFlag = holidayFlag;
           this.dt1 = dt1;
           this.hdt1 = hdt1;
           this.hdt2 = hdt2;
           this.submitCovidWorkerRegistrRequestListType = submitCovidWorkerRegistrRequestListType;
    }


    /**
     * Gets the software value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return software
     */
    public String getSoftware() {
        return software;
    }


    /**
     * Sets the software value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param software
     */
    public void setSoftware(String software) {
        this.software = software;
    }


    /**
     * Gets the versionSoftware value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return versionSoftware
     */
    public String getVersionSoftware() {
        return versionSoftware;
    }


    /**
     * Sets the versionSoftware value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param versionSoftware
     */
    public void setVersionSoftware(String versionSoftware) {
        this.versionSoftware = versionSoftware;
    }


    /**
     * Gets the author value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return author
     */
    public String getAuthor() {
        return author;
    }


    /**
     * Sets the author value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param author
     */
    public void setAuthor(String author) {
        this.author = author;
    }


    /**
     * Gets the phone value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return phone
     */
    public String getPhone() {
        return phone;
    }


    /**
     * Sets the phone value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Gets the email value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return email
     */
    public String getEmail() {
        return email;
    }


    /**
     * Sets the email value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Gets the emplRegnum value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return emplRegnum
     */
    public String getEmplRegnum() {
        return emplRegnum;
    }


    /**
     * Sets the emplRegnum value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param emplRegnum
     */
    public void setEmplRegnum(String emplRegnum) {
        this.emplRegnum = emplRegnum;
    }


    /**
     * Gets the emplInn value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return emplInn
     */
    public String getEmplInn() {
        return emplInn;
    }


    /**
     * Sets the emplInn value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param emplInn
     */
    public void setEmplInn(String emplInn) {
        this.emplInn = emplInn;
    }


    /**
     * Gets the emplKpp value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return emplKpp
     */
    public String getEmplKpp() {
        return emplKpp;
    }


    /**
     * Sets the emplKpp value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param emplKpp
     */
    public void setEmplKpp(String emplKpp) {
        this.emplKpp = emplKpp;
    }


    /**
     * Gets the emplOgrn value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return emplOgrn
     */
    public String getEmplOgrn() {
        return emplOgrn;
    }


    /**
     * Sets the emplOgrn value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param emplOgrn
     */
    public void setEmplOgrn(String emplOgrn) {
        this.emplOgrn = emplOgrn;
    }


    /**
     * Gets the docType value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return docType
     */
    public java.math.BigInteger getDocType() {
        return docType;
    }


    /**
     * Sets the docType value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param docType
     */
    public void setDocType(java.math.BigInteger docType) {
        this.docType = docType;
    }


    /**
     * Gets the holidayFlag value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return holidayFlag
     */
    public HolidayFlagType getHolidayFlag() {
        // Null unless set, since the no-arg constructor leaves it unset even though the metadata
        // marks the element required.
        return holidayFlag;
    }


    /**
     * Sets the holidayFlag value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param holidayFlag
     */
    public void setHolidayFlag(HolidayFlagType holidayFlag) {
        this.holidayFlag = holidayFlag;
    }


    /**
     * Gets the dt1 value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return dt1
     */
    public java.util.Date getDt1() {
        // Returns the stored Date itself, so calling setTime on it changes this request.
        return dt1;
    }


    /**
     * Sets the dt1 value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param dt1
     */
    public void setDt1(java.util.Date dt1) {
        this.dt1 = dt1;
    }


    /**
     * Gets the hdt1 value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return hdt1
     */
    public java.util.Date getHdt1() {
        return hdt1;
    }


    /**
     * Sets the hdt1 value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param hdt1
     */
    public void setHdt1(java.util.Date hdt1) {
        this.hdt1 = hdt1;
    }


    /**
     * Gets the hdt2 value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return hdt2
     */
    public java.util.Date getHdt2() {
        return hdt2;
    }


    /**
     * Sets the hdt2 value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param hdt2
     */
    public void setHdt2(java.util.Date hdt2) {
        this.hdt2 = hdt2;
    }


    /**
     * Gets the submitCovidWorkerRegistrRequestListType value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @return submitCovidWorkerRegistrRequestListType
     */
    public CovidWorkerDoc[] getSubmitCovidWorkerRegistrRequestListType() {
        // Returns the stored array itself, so changing its entries changes this request and its
        // equals and hashCode results.
        return submitCovidWorkerRegistrRequestListType;
    }


    /**
     * Sets the submitCovidWorkerRegistrRequestListType value for this SubmitCovidWorkerRegistrRequest.
     * 
     * @param submitCovidWorkerRegistrRequestListType
     */
    public void setSubmitCovidWorkerRegistrRequestListType(CovidWorkerDoc[] submitCovidWorkerRegistrRequestListType) {
        // Keeps the caller's array by reference; null and an empty array are different for equals,
        // though both add nothing to hashCode.
        this.submitCovidWorkerRegistrRequestListType = submitCovidWorkerRegistrRequestListType;
    }

    /**
     * Refers to the object being compared only while equals runs on this instance, and is null
     * otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SubmitCovidWorkerRegistrRequest)) return false;
        SubmitCovidWorkerRegistrRequest other = (SubmitCovidWorkerRegistrRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call reached through a cycle answers true only for the same object already
        // under comparison, instead of recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null or this side's equals holds; the chain stops
        // at the first mismatch, and the worker documents match element by element in order
        // through Arrays.equals.
        _equals = true && 
            ((this.software==null && other.getSoftware()==null) || 
             (this.software!=null &&
              this.software.equals(other.getSoftware()))) && 
            ((this.versionSoftware==null && other.getVersionSoftware()==null) || 
             (this.versionSoftware!=null &&
              this.versionSoftware.equals(other.getVersionSoftware()))) && 
            ((this.author==null && other.getAuthor()==null) || 
             (this.author!=null &&
              this.author.equals(other.getAuthor()))) && 
            ((this.phone==null && other.getPhone()==null) || 
             (this.phone!=null &&
              this.phone.equals(other.getPhone()))) && 
            ((this.email==null && other.getEmail()==null) || 
             (this.email!=null &&
              this.email.equals(other.getEmail()))) && 
            ((this.emplRegnum==null && other.getEmplRegnum()==null) || 
             (this.emplRegnum!=null &&
              this.emplRegnum.equals(other.getEmplRegnum()))) && 
            ((this.emplInn==null && other.getEmplInn()==null) || 
             (this.emplInn!=null &&
              this.emplInn.equals(other.getEmplInn()))) && 
            ((this.emplKpp==null && other.getEmplKpp()==null) || 
             (this.emplKpp!=null &&
              this.emplKpp.equals(other.getEmplKpp()))) && 
            ((this.emplOgrn==null && other.getEmplOgrn()==null) || 
             (this.emplOgrn!=null &&
              this.emplOgrn.equals(other.getEmplOgrn()))) && 
            ((this.docType==null && other.getDocType()==null) || 
             (this.docType!=null &&
              this.docType.equals(other.getDocType()))) && 
            ((this.holidayFlag==null && other.getHolidayFlag()==null) || 
             (this.holidayFlag!=null &&
              this.holidayFlag.equals(other.getHolidayFlag()))) && 
            ((this.dt1==null && other.getDt1()==null) || 
             (this.dt1!=null &&
              this.dt1.equals(other.getDt1()))) && 
            ((this.hdt1==null && other.getHdt1()==null) || 
             (this.hdt1!=null &&
              this.hdt1.equals(other.getHdt1()))) && 
            ((this.hdt2==null && other.getHdt2()==null) || 
             (this.hdt2!=null &&
              this.hdt2.equals(other.getHdt2()))) && 
            ((this.submitCovidWorkerRegistrRequestListType==null && other.getSubmitCovidWorkerRegistrRequestListType()==null) || 
             (this.submitCovidWorkerRegistrRequestListType!=null &&
              java.util.Arrays.equals(this.submitCovidWorkerRegistrRequestListType, other.getSubmitCovidWorkerRegistrRequestListType())));
        // Cleared before returning so that the next comparison starts without a pending object.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null property, wrapping on int overflow. For
     * example, only software "A" (hash 65) and docType BigInteger.ONE (hash 1) gives 1 + 65 + 1 =
     * 67.
     */
    public synchronized int hashCode() {
        // Re-entry through a cycle contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getSoftware() != null) {
            _hashCode += getSoftware().hashCode();
        }
        if (getVersionSoftware() != null) {
            _hashCode += getVersionSoftware().hashCode();
        }
        if (getAuthor() != null) {
            _hashCode += getAuthor().hashCode();
        }
        if (getPhone() != null) {
            _hashCode += getPhone().hashCode();
        }
        if (getEmail() != null) {
            _hashCode += getEmail().hashCode();
        }
        if (getEmplRegnum() != null) {
            _hashCode += getEmplRegnum().hashCode();
        }
        if (getEmplInn() != null) {
            _hashCode += getEmplInn().hashCode();
        }
        if (getEmplKpp() != null) {
            _hashCode += getEmplKpp().hashCode();
        }
        if (getEmplOgrn() != null) {
            _hashCode += getEmplOgrn().hashCode();
        }
        if (getDocType() != null) {
            _hashCode += getDocType().hashCode();
        }
        if (getHolidayFlag() != null) {
            _hashCode += getHolidayFlag().hashCode();
        }
        if (getDt1() != null) {
            _hashCode += getDt1().hashCode();
        }
        if (getHdt1() != null) {
            _hashCode += getHdt1().hashCode();
        }
        if (getHdt2() != null) {
            _hashCode += getHdt2().hashCode();
        }
        if (getSubmitCovidWorkerRegistrRequestListType() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSubmitCovidWorkerRegistrRequestListType());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSubmitCovidWorkerRegistrRequestListType(), i);
                // Skips null entries and entries that are themselves arrays; because the sum
                // ignores order, reordered documents hash alike even though equals then differs.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Reset so that later calls compute the hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SubmitCovidWorkerRegistrRequest.class, true);

    static {
        // Runs after the typeDesc initializer because static initializers execute in textual
        // order. Each ElementDesc ties a Java property to its XML element name and schema type,
        // and the order of the addFieldDesc calls is the element order that the bean serializer
        // writes.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SubmitCovidWorkerRegistrRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("software");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "software"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Every element in this block is marked non-nillable, so the metadata allows no xsi:nil
        // value for any of them.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("versionSoftware");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "versionSoftware"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("author");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "author"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phone");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "phone"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // First optional element: setMinOccurs(0) lets phone be absent, while elements without
        // this call keep the default minOccurs of 1.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("email");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "email"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplRegnum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "emplRegnum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplInn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "emplInn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplKpp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "emplKpp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplOgrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "emplOgrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("docType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "docType"));
        // xsd:integer is the schema type that pairs with the BigInteger field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("holidayFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "holidayFlag"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "HolidayFlagType"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dt1");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "dt1"));
        // xsd:date carries only a calendar day, so the time-of-day part of the stored Date is not
        // represented in the element.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("hdt1");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "hdt1"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("hdt2");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "hdt2"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("submitCovidWorkerRegistrRequestListType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "submitCovidWorkerRegistrRequestListType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CovidWorkerDoc"));
        elemField.setNillable(false);
        // Setting an item name makes the array a wrapper element with one covidWorkerDoc child per
        // entry, unlike the unbounded error list in the response type.
        elemField.setItemQName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "covidWorkerDoc"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single shared static metadata object, so changing it affects how every
        // instance is written and read.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Ignores mechType and builds a new serializer on each call, all sharing the one static
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The deserializer creates an instance through the no-arg constructor and fills it through
        // the setters named in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
