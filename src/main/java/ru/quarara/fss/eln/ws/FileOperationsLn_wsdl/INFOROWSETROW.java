/*
 * Bean for the ROW element nested in INFO and ROWSET. It holds a row number, an LN_CODE, optional
 * LN_HASH and LN_STATE, an int STATUS and optional ERRORS. Axis maps it to XML through the static
 * TypeDesc, which getSerializer and getDeserializer hand to BeanSerializer and BeanDeserializer.
 * equals and hashCode cover every field and use per-instance flags that stop endless recursion
 * through cyclic object graphs.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class INFOROWSETROW  implements Serializable {
    private BigInteger ROW_NO;

    private String LN_CODE;

    private String LN_HASH;

    private String LN_STATE;

    /**
     * STATUS is a primitive int, so a row whose STATUS element never reaches the setter reads back
     * as 0, just as a default-constructed row does.
     */
    private int STATUS;

    private INFOROWSETROWERRORS ERRORS;

    public INFOROWSETROW() {
    }

    /**
     * Constructor that takes every field and assigns the arguments as given, with no null or range
     * checks.
     */
    public INFOROWSETROW(
           BigInteger ROW_NO,
           String LN_CODE,
           String LN_HASH,
           String LN_STATE,
           int STATUS,
           INFOROWSETROWERRORS ERRORS) {
           this.ROW_NO = ROW_NO;
           this.LN_CODE = LN_CODE;
           this.LN_HASH = LN_HASH;
           this.LN_STATE = LN_STATE;
           this.STATUS = STATUS;
           this.ERRORS = ERRORS;
    }


    /**
     * Gets the ROW_NO value for this INFOROWSETROW.
     * 
     * @return ROW_NO
     */
    public BigInteger getROW_NO() {
        return ROW_NO;
    }


    /**
     * Sets the ROW_NO value for this INFOROWSETROW.
     * 
     * @param ROW_NO
     */
    public void setROW_NO(BigInteger ROW_NO) {
        this.ROW_NO = ROW_NO;
    }


    /**
     * Gets the LN_CODE value for this INFOROWSETROW.
     * 
     * @return LN_CODE
     */
    public String getLN_CODE() {
        return LN_CODE;
    }


    /**
     * Sets the LN_CODE value for this INFOROWSETROW.
     * 
     * @param LN_CODE
     */
    public void setLN_CODE(String LN_CODE) {
        this.LN_CODE = LN_CODE;
    }


    /**
     * Gets the LN_HASH value for this INFOROWSETROW.
     * 
     * @return LN_HASH
     */
    public String getLN_HASH() {
        return LN_HASH;
    }


    /**
     * Sets the LN_HASH value for this INFOROWSETROW.
     * 
     * @param LN_HASH
     */
    public void setLN_HASH(String LN_HASH) {
        this.LN_HASH = LN_HASH;
    }


    /**
     * Gets the LN_STATE value for this INFOROWSETROW.
     * 
     * @return LN_STATE
     */
    public String getLN_STATE() {
        return LN_STATE;
    }


    /**
     * Sets the LN_STATE value for this INFOROWSETROW.
     * 
     * @param LN_STATE
     */
    public void setLN_STATE(String LN_STATE) {
        this.LN_STATE = LN_STATE;
    }


    /**
     * Gets the STATUS value for this INFOROWSETROW.
     * 
     * @return STATUS
     */
    public int getSTATUS() {
        return STATUS;
    }


    /**
     * Sets the STATUS value for this INFOROWSETROW.
     * 
     * @param STATUS
     */
    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }


    /**
     * Gets the ERRORS value for this INFOROWSETROW.
     * 
     * @return ERRORS
     */
    public INFOROWSETROWERRORS getERRORS() {
        return ERRORS;
    }


    /**
     * Sets the ERRORS value for this INFOROWSETROW.
     * 
     * @param ERRORS
     */
    public void setERRORS(INFOROWSETROWERRORS ERRORS) {
        this.ERRORS = ERRORS;
    }

    /**
     * Holds the object being compared while equals runs, so a re-entrant call for the same pair
     * answers by identity instead of recursing again.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // The instanceof test also returns false for null, before the cast is reached.
        if (!(obj instanceof INFOROWSETROW)) return false;
        INFOROWSETROW other = (INFOROWSETROW) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only while a comparison of this instance is already in progress, for example
        // when ERRORS leads back to this row.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each reference field counts as equal when both sides are null or when equals() holds,
        // and one null side makes the rows unequal; STATUS is compared with ==.
        _equals = ((ROW_NO == null && other.getROW_NO() == null) || 
            (ROW_NO != null && 
              ROW_NO.equals(other.getROW_NO())))
        && ((LN_CODE==null && other.getLN_CODE()==null) ||
             (LN_CODE!=null && LN_CODE.equals(other.getLN_CODE()))) &&
        ((LN_HASH==null && other.getLN_HASH()==null) ||
             (LN_HASH!=null && LN_HASH.equals(other.getLN_HASH())))
            &&
        (LN_STATE == null && other.getLN_STATE() == null || LN_STATE!=null && LN_STATE.equals(other.getLN_STATE()))
            &&
        STATUS == other.getSTATUS()
            &&
        ((ERRORS == null && other.getERRORS() == null) ||
        (ERRORS!=null && 
         ERRORS.equals(other.getERRORS())));

        // The marker is cleared after the comparison so that later calls compare the fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call made during hashing contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the field hashes to 1. For example, a row whose reference fields are all null and
        // whose STATUS is 3 hashes to 1 + 3 = 4. Equal rows give equal sums because the same
        // fields feed both methods.
        int _hashCode = 1;
        if (getROW_NO()!=null)
            _hashCode += getROW_NO().hashCode();
        if (getLN_CODE()!=null)
            _hashCode += getLN_CODE().hashCode();
        if (getLN_HASH()!=null)
            _hashCode += getLN_HASH().hashCode();

        if (getLN_STATE() != null)
            _hashCode += getLN_STATE().hashCode();
        _hashCode += getSTATUS();
        if (getERRORS() != null)
            _hashCode += getERRORS().hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(INFOROWSETROW.class, true);

    static {
        // The '>'-separated name addresses the anonymous type of ROW, nested in INFO and ROWSET
        // within the service namespace.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>INFO>ROWSET>ROW"));
        ElementDesc elemField = new ElementDesc();
        // Field names must match the bean property names that Introspector derives from the
        // getters; getROW_NO gives ROW_NO, because a name whose first two letters are capitals
        // stays unchanged.
        elemField.setFieldName("ROW_NO");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROW_NO"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "integer"));
        // ROW_NO is the only element declared nillable; the rest are not.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_HASH");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_HASH"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets LN_HASH be left out; LN_STATE and ERRORS are set the same way, but
        // LN_CODE and STATUS are not.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_STATE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_STATE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("STATUS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "STATUS"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("ERRORS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ERRORS"));
        // The ERRORS element has its own anonymous type, which backs the INFOROWSETROWERRORS
        // field.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>>INFO>ROWSET>ROW>ERRORS"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // mechType is ignored; each call builds a new serializer bound to the shared static
        // typeDesc.
        return
          new  BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // This is the reading side: the deserializer fills a new instance through the setters that
        // typeDesc describes.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
