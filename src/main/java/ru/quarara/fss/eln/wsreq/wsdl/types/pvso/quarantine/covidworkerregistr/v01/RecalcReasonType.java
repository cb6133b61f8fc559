/*
 * Maps the six integer codes 1 to 6 of the XML RecalcReasonType onto one instance each, for use by
 * Axis. The constructor adds every new instance to a static value-keyed table. fromValue and
 * fromString read that table, and readResolve reads it after Java deserialization. getTypeDesc and
 * the serializer factories tell Axis the XML name and how to write the value. Because each code
 * resolves to a single instance, equals compares references.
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

public class RecalcReasonType implements Serializable {
   private BigInteger _value_;
   /**
    * Must be initialized before the last static block creates the instances, since static
    * initializers run top to bottom.
    */
   private static HashMap _table_ = new HashMap();

   protected RecalcReasonType(BigInteger val) {
      this._value_ = val;
      _table_.put(this._value_, this);
   }

   public static final BigInteger _value1 = new BigInteger("1");
   public static final BigInteger _value2 = new BigInteger("2");
   public static final BigInteger _value3 = new BigInteger("3");
   public static final BigInteger _value4 = new BigInteger("4");
   public static final BigInteger _value5 = new BigInteger("5");
   public static final BigInteger _value6 = new BigInteger("6");
   public static final RecalcReasonType value1;
   public static final RecalcReasonType value2;
   public static final RecalcReasonType value3;
   public static final RecalcReasonType value4;
   public static final RecalcReasonType value5;
   public static final RecalcReasonType value6;

   public BigInteger getValue() {
      return this._value_;
   }

   public static RecalcReasonType fromValue(BigInteger value) throws IllegalArgumentException {
      RecalcReasonType enumeration = (RecalcReasonType)_table_.get(value);
      if (enumeration == null) {
         throw new IllegalArgumentException();
      } else {
         return enumeration;
      }
   }

   public static RecalcReasonType fromString(String value) throws IllegalArgumentException {
      try {
         // new BigInteger("7") parses but is absent from the table, and new BigInteger("2.0")
         // fails to parse. Both surface as IllegalArgumentException.
         return fromValue(new BigInteger(value));
      } catch (Exception e) {
         throw new IllegalArgumentException();
      }
   }

   public boolean equals(Object obj) {
      return obj == this;
   }

   public int hashCode() {
      return this.toString().hashCode();
   }

   public String toString() {
      // Gives the bare code, "6" for value6, which is also the text the hash code is computed
      // from.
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

   private static TypeDesc typeDesc = new TypeDesc(RecalcReasonType.class);

   static {
      typeDesc.setXmlType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01",
            "RecalcReasonType"));
   }

   public static TypeDesc getTypeDesc() {
      return typeDesc;
   }

   static {
      value1 = new RecalcReasonType(_value1);
      value2 = new RecalcReasonType(_value2);
      value3 = new RecalcReasonType(_value3);
      value4 = new RecalcReasonType(_value4);
      value5 = new RecalcReasonType(_value5);
      value6 = new RecalcReasonType(_value6);
   }
}
