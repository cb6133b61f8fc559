/*
 * Holds the DATA part of a getLNData result as a bean with one child, the OUT_ROWSET wrapper
 * around the returned rows, and tells Axis how to map it to XML. The static typeDesc is built once
 * when the class loads. It names this class's XML type and its one OUT_ROWSET element, and
 * getSerializer and getDeserializer pass that same descriptor to Axis bean (de)serializers. equals
 * and hashCode compare by value, hand the work to the OUT_ROWSET object, and each uses a
 * per-instance guard against re-entry.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * Data of a getLNData result.
 */
public class FileOperationsLnUser_getLNData_OutDATA  implements Serializable {
    /**
     * Null until it is set or deserialized; equals and hashCode both accept null as a normal
     * state.
     */
    private FileOperationsLnUser_getLNData_OutDATAOUT_ROWSET OUT_ROWSET;

    public FileOperationsLnUser_getLNData_OutDATA() {
    }

    /**
     * Stores the given reference itself, so a later change to that rowset object is seen through
     * this bean.
     */
    public FileOperationsLnUser_getLNData_OutDATA(
           FileOperationsLnUser_getLNData_OutDATAOUT_ROWSET OUT_ROWSET) {
           this.OUT_ROWSET = OUT_ROWSET;
    }


    /**
     * Gets the OUT_ROWSET value for this FileOperationsLnUser_getLNData_OutDATA.
     * 
     * @return OUT_ROWSET
     */
    public FileOperationsLnUser_getLNData_OutDATAOUT_ROWSET getOUT_ROWSET() {
        return OUT_ROWSET;
    }


    /**
     * Sets the OUT_ROWSET value for this FileOperationsLnUser_getLNData_OutDATA.
     * 
     * @param OUT_ROWSET
     */
    public void setOUT_ROWSET(FileOperationsLnUser_getLNData_OutDATAOUT_ROWSET OUT_ROWSET) {
        this.OUT_ROWSET = OUT_ROWSET;
    }

    /**
     * Holds the object being compared while equals runs. If equals is called again on this
     * instance during that comparison, for example through a reference cycle back here, the call
     * returns true only for that same object instead of recursing without end. It is reset to null
     * before returning, and synchronized keeps two threads from sharing the marker.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof FileOperationsLnUser_getLNData_OutDATA)) return false;
        FileOperationsLnUser_getLNData_OutDATA other = (FileOperationsLnUser_getLNData_OutDATA) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when both OUT_ROWSET values are null, or when this one is non-null and its equals
        // accepts the other's; a non-null value against a null one gives false.
        _equals = true && 
            ((this.OUT_ROWSET==null && other.getOUT_ROWSET()==null) || 
             (this.OUT_ROWSET!=null &&
              this.OUT_ROWSET.equals(other.getOUT_ROWSET())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call on this instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the child's hash, so a null OUT_ROWSET gives 1 and a child hash of
        // 41 gives 42.
        int _hashCode = 1;
        if (getOUT_ROWSET() != null) {
            _hashCode += getOUT_ROWSET().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(FileOperationsLnUser_getLNData_OutDATA.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">fileOperationsLnUser_getLNData_Out>DATA"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("OUT_ROWSET");
        // minOccurs is not lowered here, so OUT_ROWSET is not marked optional the way DATA and
        // ROWSET are in this package, and nillable false rules out an xsi:nil value. Its XML type
        // matches the one FileOperationsLnUser_getLNData_OutDATAOUT_ROWSET declares for itself,
        // which links the two descriptors.
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "OUT_ROWSET"));
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>fileOperationsLnUser_getLNData_Out>DATA>OUT_ROWSET"));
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
        // mechType is not used; each call builds a new BeanSerializer that shares the one static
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
        // Builds a new BeanDeserializer on the shared typeDesc; Axis creates the bean through the
        // public no-argument constructor.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
