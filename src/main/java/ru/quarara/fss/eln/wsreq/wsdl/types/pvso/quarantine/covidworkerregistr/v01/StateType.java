/*
 * Holds the integer codes 0, 1 and 2 of the XML StateType as unique Axis enumeration instances.
 * The constructor registers them in a static map, and fromValue, fromString and readResolve look
 * them up there again.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class StateType implements Serializable {
   private BigInteger _value_;
   private static HashMap _table_ = new HashMap();

   protected StateType(BigInteger val) {
      this._value_ = val;
      _table_.put(this._value_, this);
   }

   /**
    * Field names are offset from the codes: _value1 holds 0, _value2 holds 1 and _value3 holds 2,
    * so value2.getValue() is 1.
    */
   public static final BigInteger _value1 = new BigInteger("0");
   public static final BigInteger _value2 = new BigInteger("1");
   public static final BigInteger _value3 = new BigInteger("2");
   public static final StateType value1;
   public static final StateType value2;
   public static final StateType value3;

   public BigInteger getValue() {
      return this._value_;
   }

   public static StateType fromValue(BigInteger value) throws IllegalArgumentException {
      // For example, fromValue(BigInteger.ONE) finds value2, while
      // fromValue(BigInteger.valueOf(3)) finds nothing and throws.
      StateType enumeration = (StateType)_table_.get(value);
      if (enumeration == null) {
         throw new IllegalArgumentException();
      } else {
         return enumeration;
      }
   }

   public static StateType fromString(String value) throws IllegalArgumentException {
      try {
         return fromValue(new BigInteger(value));
      } catch (Exception e) {
         throw new IllegalArgumentException();
      }
   }

   public boolean equals(Object obj) {
      // Reference comparison is enough because lookups and readResolve hand out the registered
      // instance for each code.
      return obj == this;
   }

   public int hashCode() {
      return this.toString().hashCode();
   }

   public String toString() {
      return this._value_.toString();
   }

   public Object readResolve() throws ObjectStreamException {
      return fromValue(this._value_);
   }

   public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumSerializer(_javaType, _xmlType);
   }

   public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumDeserializer(_javaType, _xmlType);
   }

   private static TypeDesc typeDesc = new TypeDesc(StateType.class);

   static {
      // The namespace and local name form the XML type that getTypeDesc reports to Axis.
      typeDesc.setXmlType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01",
            "StateType"));
   }

   public static TypeDesc getTypeDesc() {
      return typeDesc;
   }

   static {
      value1 = new StateType(_value1);
      value2 = new StateType(_value2);
      value3 = new StateType(_value3);
   }
}
