/*
 * Carries the outcome part of one sick-leave row: a result code, two dates, a return date and a
 * next-sheet code, plus an id that Axis writes as an XML attribute. The bean has no logic of its
 * own beyond storage. Field layout on the wire comes from the static TypeDesc, which declares all
 * four elements optional and not nillable. The serializer and deserializer factories bind that
 * TypeDesc to whatever Java and XML type Axis passes in. The guarded equals and hashCode compare
 * and hash the five fields by value, and null counts as a value of its own.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.axis.description.AttributeDesc;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.apache.axis.types.Id;


/**
 * Result of the sick leave; signed separately, the Id attribute names the signed part.
 */
public class ROWSETROWLN_RESULT  implements Serializable {
    /**
     * Sent as the namespaced Id attribute of the element, not as a child element.
     */
    private Id id;

    private String MSE_RESULT;

    private Date OTHER_STATE_DT;

    private Date RETURN_DATE_LPU;

    private String NEXT_LN_CODE;

    /**
     * Needed by the bean deserializer, which starts from an instance with all five fields null and
     * then calls the setters for the elements it finds.
     */
    public ROWSETROWLN_RESULT() {
    }

    /**
     * Assigns all five fields in one step; the Date arguments are stored by reference, so later
     * changes to those Date objects show through the getters.
     */
    public ROWSETROWLN_RESULT(
           Id id,
           String MSE_RESULT,
           Date OTHER_STATE_DT,
           Date RETURN_DATE_LPU,
           String NEXT_LN_CODE) {
           this.id = id;
           this.MSE_RESULT = MSE_RESULT;
           this.OTHER_STATE_DT = OTHER_STATE_DT;
           this.RETURN_DATE_LPU = RETURN_DATE_LPU;
           this.NEXT_LN_CODE = NEXT_LN_CODE;
    }


    /**
     * Gets the id value for this ROWSETROWLN_RESULT.
     * 
     * @return id
     */
    public Id getId() {
        return id;
    }


    /**
     * Sets the id value for this ROWSETROWLN_RESULT.
     * 
     * @param id
     */
    public void setId(Id id) {
        this.id = id;
    }


    /**
     * Gets the MSE_RESULT value for this ROWSETROWLN_RESULT.
     * 
     * @return MSE_RESULT
     */
    public String getMSE_RESULT() {
        return MSE_RESULT;
    }


    /**
     * Sets the MSE_RESULT value for this ROWSETROWLN_RESULT.
     * 
     * @param MSE_RESULT
     */
    public void setMSE_RESULT(String MSE_RESULT) {
        this.MSE_RESULT = MSE_RESULT;
    }


    /**
     * Gets the OTHER_STATE_DT value for this ROWSETROWLN_RESULT.
     * 
     * @return OTHER_STATE_DT
     */
    public Date getOTHER_STATE_DT() {
        return OTHER_STATE_DT;
    }


    /**
     * Sets the OTHER_STATE_DT value for this ROWSETROWLN_RESULT.
     * 
     * @param OTHER_STATE_DT
     */
    public void setOTHER_STATE_DT(Date OTHER_STATE_DT) {
        this.OTHER_STATE_DT = OTHER_STATE_DT;
    }


    /**
     * Gets the RETURN_DATE_LPU value for this ROWSETROWLN_RESULT.
     * 
     * @return RETURN_DATE_LPU
     */
    public Date getRETURN_DATE_LPU() {
        return RETURN_DATE_LPU;
    }


    /**
     * Sets the RETURN_DATE_LPU value for this ROWSETROWLN_RESULT.
     * 
     * @param RETURN_DATE_LPU
     */
    public void setRETURN_DATE_LPU(Date RETURN_DATE_LPU) {
        this.RETURN_DATE_LPU = RETURN_DATE_LPU;
    }


    /**
     * Gets the NEXT_LN_CODE value for this ROWSETROWLN_RESULT.
     * 
     * @return NEXT_LN_CODE
     */
    public String getNEXT_LN_CODE() {
        return NEXT_LN_CODE;
    }


    /**
     * Sets the NEXT_LN_CODE value for this ROWSETROWLN_RESULT.
     * 
     * @param NEXT_LN_CODE
     */
    public void setNEXT_LN_CODE(String NEXT_LN_CODE) {
        this.NEXT_LN_CODE = NEXT_LN_CODE;
    }

    /**
     * Null except while equals is running here, when it holds the argument; a nested equals on
     * this object uses it to end a cycle.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // Rejects null and every other type before the cast below is used.
        if (!(obj instanceof ROWSETROWLN_RESULT)) return false;
        ROWSETROWLN_RESULT other = (ROWSETROWLN_RESULT) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Set only during an outer call on this instance: if the same argument returns, treat it
        // as equal and stop, otherwise report unequal.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marked before the field comparisons, because any of the field equals calls could lead
        // back into this method.
        __equalsCalc = obj;
        boolean _equals;
        // Compares the five fields in declaration order and stops at the first mismatch; null
        // equals only null, and the dates match when their Date.equals agrees, that is, on the
        // same millisecond value.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.MSE_RESULT==null && other.getMSE_RESULT()==null) || 
             (this.MSE_RESULT!=null &&
              this.MSE_RESULT.equals(other.getMSE_RESULT()))) &&
            ((this.OTHER_STATE_DT==null && other.getOTHER_STATE_DT()==null) || 
             (this.OTHER_STATE_DT!=null &&
              this.OTHER_STATE_DT.equals(other.getOTHER_STATE_DT()))) &&
            ((this.RETURN_DATE_LPU==null && other.getRETURN_DATE_LPU()==null) || 
             (this.RETURN_DATE_LPU!=null &&
              this.RETURN_DATE_LPU.equals(other.getRETURN_DATE_LPU()))) &&
            ((this.NEXT_LN_CODE==null && other.getNEXT_LN_CODE()==null) || 
             (this.NEXT_LN_CODE!=null &&
              this.NEXT_LN_CODE.equals(other.getNEXT_LN_CODE())));
        // Reset so the next comparison starts with no object marked.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards hashCode the way the field above guards equals.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry during hashing returns 0, which keeps the outer sum finite.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1 and the hash of each non-null field; with only MSE_RESULT set to "A" this is 1
        // + 65 = 66. Two objects that equals accepts give the same sum, because each term comes
        // from an equal field.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getMSE_RESULT() != null) {
            _hashCode += getMSE_RESULT().hashCode();
        }
        if (getOTHER_STATE_DT() != null) {
            _hashCode += getOTHER_STATE_DT().hashCode();
        }
        if (getRETURN_DATE_LPU() != null) {
            _hashCode += getRETURN_DATE_LPU().hashCode();
        }
        if (getNEXT_LN_CODE() != null) {
            _hashCode += getNEXT_LN_CODE().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(ROWSETROWLN_RESULT.class, true);

    static {
        // Binds the bean to its XML type in the service namespace; the element names below repeat
        // the Java field names exactly.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>LN_RESULT"));
        AttributeDesc attrField = new AttributeDesc();
        attrField.setFieldName("id");
        // Same attribute mapping as the other signed rows: the Id attribute in the WS-Security
        // utility namespace, with type xsd:ID.
        attrField.setXmlName(new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("MSE_RESULT");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "MSE_RESULT"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // All four elements of this row are optional, so an incoming row may carry any subset of
        // them and the missing ones stay null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("OTHER_STATE_DT");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "OTHER_STATE_DT"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        // Mapped to xsd:date, so only the date part is exchanged in XML.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("RETURN_DATE_LPU");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "RETURN_DATE_LPU"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        // Optional like the other date; a missing element leaves the field null after reading.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("NEXT_LN_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "NEXT_LN_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Not nillable: the XML never carries an explicit nil for the next-sheet code.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        // Gives out the single shared descriptor that the static block built.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // Binds a new BeanSerializer to the given Java and XML types and to this class's field
        // mapping.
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
        // Builds the matching BeanDeserializer, which needs the no-argument constructor and the
        // setters above.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
