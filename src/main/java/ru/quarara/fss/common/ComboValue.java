/*
 * Holds a value, display name and description triple for combo-box style choices; toString yields
 * the name for display, while equality, hashing and ordering use all three strings.
 */
package ru.quarara.fss.common;

public class ComboValue implements Comparable<ComboValue>{

	private String name = "";
	private String value = "";
	private String description = "";
	
	/**
	 * Argument order is value, name, description, unlike the field order; equals and compareTo
	 * call methods on the fields, so each argument needs to be non-null.
	 */
	public ComboValue(String val, String nam, String des){
		this.name = nam;
		this.value = val;
		this.description = des;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public String toString(){
		return this.name;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean eq = false;
		if (!(obj instanceof ComboValue)) return eq;
		// With all three fields empty, only the same instance counts as equal, so two blank
		// entries stay distinct.
		if (this.name.isEmpty() && this.value.isEmpty() && this.description.isEmpty())
			return super.equals(obj);		
		if (this.name.equals(((ComboValue)obj).getName()) && this.value.equals(((ComboValue)obj).getValue()) && this.description.equals(((ComboValue)obj).getDescription()))
			eq = true;
		return eq;
	}

	@Override
	public int compareTo(ComboValue cv) {
		// Orders by value first, then name, then description: ("1","b","") sorts before
		// ("2","a","") because "1" < "2" decides it before the names are compared.
		if (this.value.compareTo(cv.getValue())!=0)
			return this.value.compareTo(cv.getValue());
		else if (this.name.compareTo(cv.getName())!=0)
			return this.name.compareTo(cv.getName());
		else if (this.description.compareTo(cv.getDescription())!=0)
			return this.description.compareTo(cv.getDescription());		
		else
			return 0;
    }
	
	@Override
	public int hashCode() {
		String delimeter = "|";
		return new StringBuilder(String.valueOf(this.name))
				.append(delimeter)
				.append(this.value)
				.append(delimeter)
				.append(this.description)
				.toString().hashCode();
		
	}
	
}
