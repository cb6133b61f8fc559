/*
 * Carries one parsed result of notice 34 in memory only: there are no persistence annotations, so
 * JPA stores nothing of it. Callers fill the root values and the two lists through setters, and
 * toString renders the whole tree, nested items included.
 */
package ru.quarara.fss.common.db.model;

import java.util.List;

/**
 * Holds one response result (notice 34) as plain strings without validation: the root attributes,
 * the processing status and the optional warn and error lists.
 */
public class FcNoticeN34 {

  /**
   * specVersion and messageDateTime stay raw strings, so no date parsing or version check happens
   * on the way in.
   */
  private String specVersion;
  private String messageDateTime;
  /**
   * Uuid of the message this result answers.
   */
  private String responseOn;
  /**
   * PROCESSED or ERROR.
   */
  private String status;
  /**
   * The lists start as null and the getters hand back the same list objects, so callers must test
   * for null and any change made through a getter alters this result.
   */
  protected List<Warn> warnList;
  protected List<Error> errorList;

  public String getSpecVersion() {
    return specVersion;
  }

  public void setSpecVersion(String specVersion) {
    this.specVersion = specVersion;
  }

  public String getMessageDateTime() {
    return messageDateTime;
  }

  public void setMessageDateTime(String messageDateTime) {
    this.messageDateTime = messageDateTime;
  }

  public String getResponseOn() {
    return responseOn;
  }

  public void setResponseOn(String responseOn) {
    this.responseOn = responseOn;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public List<Warn> getWarnList() {
    return warnList;
  }

  public void setWarnList(List<Warn> warnList) {
    this.warnList = warnList;
  }

  public List<Error> getErrorList() {
    return errorList;
  }

  public void setErrorList(List<Error> errorList) {
    this.errorList = errorList;
  }

  @Override
  public String toString() {
    // The lists print through List.toString, which calls each Warn or Error toString in turn; a
    // list never set prints as null.
    return "FcNoticeN34 [specVersion=" + specVersion + ", messageDateTime=" + messageDateTime + ", responseOn=" + responseOn
        + ", status=" + status + ", warnList=" + warnList + ", errorList=" + errorList + "]";
  }

  /**
   * One warning of the result: code, message and details.
   */
  public static class Warn {
    protected String code;
    protected String message;
    protected String details;

    public String getCode() {
      return code;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public String getDetails() {
      return details;
    }

    public void setDetails(String details) {
      this.details = details;
    }

    @Override
    public String toString() {
      return "Warn [code=" + code + ", message=" + message + ", details=" + details + "]";
    }
  }

  /**
   * One error of the result, with the same fields as a warning.
   */
  public static class Error {
    /**
     * Inside FcNoticeN34 the simple name Error means this nested class and hides java.lang.Error,
     * so code here that needs the JDK type must write its full name.
     */
    protected String code;
    protected String message;
    protected String details;

    public String getCode() {
      return code;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public String getDetails() {
      return details;
    }

    public void setDetails(String details) {
      this.details = details;
    }

    @Override
    public String toString() {
      return "Error [code=" + code + ", message=" + message + ", details=" + details + "]";
    }
  }
}
