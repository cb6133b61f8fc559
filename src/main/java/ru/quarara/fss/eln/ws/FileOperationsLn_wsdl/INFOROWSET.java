/*
 * Holds the ROW entries of an INFO block as an array and maps the repeated ROW elements to and
 * from XML with Axis. The static typeDesc declares this class's nested XML type, which INFO refers
 * to, and marks ROW as optional and unbounded. Whole-array and indexed accessors share the one
 * array without copying it. equals compares entries in order, and hashCode adds up their hashes,
 * both guarded against re-entry.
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
 * Rows of an INFO result, one per row of the sent file.
 */
public class INFOROWSET  implements Serializable {
    /**
     * May be null or empty; each ROW element in the XML becomes one entry.
     */
    private INFOROWSETROW[] ROW;

    public INFOROWSET() {
    }

    public INFOROWSET(
           INFOROWSETROW[] ROW) {
           // Keeps the caller's array itself, so later writes to that array change this object and
           // its hash.
           this.ROW = ROW;
    }


    /**
     * Gets the ROW value for this INFOROWSET.
     * 
     * @return ROW
     */
    public INFOROWSETROW[] getROW() {
        // Returns the internal array, not a copy.
        return ROW;
    }


    /**
     * Sets the ROW value for this INFOROWSET.
     * 
     * @param ROW
     */
    public void setROW(INFOROWSETROW[] ROW) {
        this.ROW = ROW;
    }

    /**
     * Throws NullPointerException if no array is set, and ArrayIndexOutOfBoundsException for i
     * outside 0 to length minus 1.
     */
    public INFOROWSETROW getROW(int i) {
        return this.ROW[i];
    }

    /**
     * Overwrites one slot and never grows the array, so set the whole array first with enough
     * length.
     */
    public void setROW(int i, INFOROWSETROW _value) {
        this.ROW[i] = _value;
    }

    /**
     * Marks the object under comparison so that a nested equals call on this instance returns true
     * only for that same object.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof INFOROWSET)) return false;
        INFOROWSET other = (INFOROWSET) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals checks length and then each pair in order, so the same rows in another
        // order are unequal; null matches only null.
        _equals = true && 
            ((this.ROW==null && other.getROW()==null) || 
             (this.ROW!=null &&
              Arrays.equals(this.ROW, other.getROW())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null, non-array entry's hash, so order does not matter:
        // hashes 3 and 4 give 8. A null array and an empty array both give 1, while equals keeps
        // them apart.
        int _hashCode = 1;
        if (getROW() != null) {
            for (int i=0;
                 i<Array.getLength(getROW());
                 i++) {
                Object obj = Array.get(getROW(), i);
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
        new TypeDesc(INFOROWSET.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">INFO>ROWSET"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ROW");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROW"));
        // minOccurs 0 with unbounded maxOccurs allows zero or more ROW elements. Their XML type is
        // a further nested type under this one.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>INFO>ROWSET>ROW"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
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
        // mechType is ignored; each call returns a new BeanSerializer over the shared typeDesc.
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
