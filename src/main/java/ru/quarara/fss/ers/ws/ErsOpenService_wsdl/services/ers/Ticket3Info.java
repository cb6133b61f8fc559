/*
 * Holds one ticket-3 record as a bean that Apache Axis maps to and from the XML type ticket3Info:
 * a big-integer ERS number, a creation date kept as raw text, and an array of ChildInfo entries.
 * Callers fill it through the setters. The static typeDesc, built once when the class loads, tells
 * the serializer and deserializer made by the two static factory methods the XML element, schema
 * type and cardinality of each field. equals and hashCode cover all three fields and use
 * per-instance guard fields that end a nested call on the same object at once instead of
 * recursing.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Data of ticket 3.
 */
public class Ticket3Info  implements java.io.Serializable {
    private java.math.BigInteger ersNumber;

    private java.lang.String createDate;

    /**
     * The array is stored and returned as the same reference and is never copied, so changes a
     * caller makes to it later show through here and in equals and hashCode.
     */
    private ChildInfo[] childrenList;

    public Ticket3Info() {
    }


    /**
     * Gets the ersNumber value for this Ticket3Info.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this Ticket3Info.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the createDate value for this Ticket3Info.
     * 
     * @return createDate
     */
    public java.lang.String getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this Ticket3Info.
     * 
     * @param createDate
     */
    public void setCreateDate(java.lang.String createDate) {
        this.createDate = createDate;
    }


    /**
     * Gets the childrenList value for this Ticket3Info.
     * 
     * @return childrenList
     */
    public ChildInfo[] getChildrenList() {
        return childrenList;
    }


    /**
     * Sets the childrenList value for this Ticket3Info.
     * 
     * @param childrenList
     */
    public void setChildrenList(ChildInfo[] childrenList) {
        this.childrenList = childrenList;
    }

    /**
     * Holds the argument for the length of one equals call. While it is set, a nested equals on
     * this object only answers whether it got that same argument, which stops endless recursion
     * through cyclic object graphs.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Ticket3Info)) return false;
        Ticket3Info other = (Ticket3Info) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A null field matches only a null field. createDate is compared as text, so two strings
        // for the same day in different formats are not equal. childrenList uses Arrays.equals,
        // which needs the same length and pairwise equal elements in the same order, and a null
        // list never equals an empty one.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.createDate==null && other.getCreateDate()==null) || 
             (this.createDate!=null &&
              this.createDate.equals(other.getCreateDate()))) &&
            ((this.childrenList==null && other.getChildrenList()==null) || 
             (this.childrenList!=null &&
              java.util.Arrays.equals(this.childrenList, other.getChildrenList())));
        // Cleared before returning, so the next top-level call does a full comparison again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running; a re-entrant call then returns 0, so a cycle adds
     * nothing instead of overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a sum that starts at 1, and null fields add nothing. For example, ersNumber
        // 5, createDate "a" and no children give 1 + 5 + 97 = 103, and an overflowing sum simply
        // wraps.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getCreateDate() != null) {
            _hashCode += getCreateDate().hashCode();
        }
        if (getChildrenList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getChildrenList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getChildrenList(), i);
                // Null elements and nested arrays are skipped, so a null list and an empty list
                // hash alike even though equals tells them apart.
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
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket3Info.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3Info"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        // minOccurs 0 lets the element be left out of the XML, and nillable false gives it no
        // xsi:nil form; the same settings are used for every field below.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "createDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("childrenList");
        elemField.setXmlName(new javax.xml.namespace.QName("", "childrenList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each array entry is written as its own childInfo element under childrenList.
        elemField.setItemQName(new javax.xml.namespace.QName("", "childInfo"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call builds a new serializer around the shared typeDesc.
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
        // Reads XML back into a new bean through its setters, using the same typeDesc; each call
        // returns a fresh instance.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
