/*
 * Wraps a list of TREAT_FULL_PERIOD entries for a sick-leave row so that Axis can write them as
 * repeated child elements. The array is the only state. It is reached either whole or by index.
 * The TypeDesc marks the element as repeatable zero or more times. equals compares the arrays
 * element by element, and hashCode sums the element hashes, both behind re-entry guards.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * Treatment periods of a sick-leave row.
 */
public class ROWSETROWTREAT_PERIODS  implements Serializable {
    /**
     * Holds zero or more entries; each repeated XML element becomes one array slot.
     */
    private TREAT_FULL_PERIOD[] TREAT_FULL_PERIOD;

    public ROWSETROWTREAT_PERIODS() {
    }

    /**
     * Keeps the caller's array itself, so later writes to that array change this bean.
     */
    public ROWSETROWTREAT_PERIODS(
           TREAT_FULL_PERIOD[] TREAT_FULL_PERIOD) {
           this.TREAT_FULL_PERIOD = TREAT_FULL_PERIOD;
    }


    /**
     * Gets the TREAT_FULL_PERIOD value for this ROWSETROWTREAT_PERIODS.
     * 
     * @return TREAT_FULL_PERIOD
     */
    public TREAT_FULL_PERIOD[] getTREAT_FULL_PERIOD() {
        return TREAT_FULL_PERIOD;
    }


    /**
     * Sets the TREAT_FULL_PERIOD value for this ROWSETROWTREAT_PERIODS.
     * 
     * @param TREAT_FULL_PERIOD
     */
    public void setTREAT_FULL_PERIOD(TREAT_FULL_PERIOD[] TREAT_FULL_PERIOD) {
        this.TREAT_FULL_PERIOD = TREAT_FULL_PERIOD;
    }

    /**
     * Needs a non-null array and 0 <= i < length; otherwise Java throws NullPointerException or
     * ArrayIndexOutOfBoundsException.
     */
    public TREAT_FULL_PERIOD getTREAT_FULL_PERIOD(int i) {
        return this.TREAT_FULL_PERIOD[i];
    }

    /**
     * Replaces one slot in place; the array does not grow, so the index must already exist.
     */
    public void setTREAT_FULL_PERIOD(int i, TREAT_FULL_PERIOD _value) {
        this.TREAT_FULL_PERIOD[i] = _value;
    }

    /**
     * Set to the argument only while equals runs, so a cyclic comparison can end.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ROWSETROWTREAT_PERIODS)) return false;
        ROWSETROWTREAT_PERIODS other = (ROWSETROWTREAT_PERIODS) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals requires the same length and pairwise equal entries in the same order; two
        // null arrays count as equal, and a null array never equals a non-null one.
        _equals = true && 
            ((this.TREAT_FULL_PERIOD==null && other.getTREAT_FULL_PERIOD()==null) || 
             (this.TREAT_FULL_PERIOD!=null &&
              Arrays.equals(this.TREAT_FULL_PERIOD, other.getTREAT_FULL_PERIOD())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null, non-array entry; entries with hashes 5
        // and 7 give 13 in either order, so reordering the array does not change the result.
        int _hashCode = 1;
        if (getTREAT_FULL_PERIOD() != null) {
            for (int i=0;
                 i<Array.getLength(getTREAT_FULL_PERIOD());
                 i++) {
                Object obj = Array.get(getTREAT_FULL_PERIOD(), i);
                // Null slots are skipped rather than dereferenced.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(ROWSETROWTREAT_PERIODS.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>TREAT_PERIODS"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("TREAT_FULL_PERIOD");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_FULL_PERIOD"));
        // The element's XML type is the service's TREAT_FULL_PERIOD type, which Axis serializes
        // with that class's own mapping.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_FULL_PERIOD"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Unbounded maxOccurs together with minOccurs 0 allows any number of repetitions,
        // including none.
        elemField.setMaxOccursUnbounded(true);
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
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
