/*
 * Holds, in static fields, the lists used by the check journal card and related parts: journal
 * rows, check requests, file-check errors and the check-state, month and year dictionaries, plus a
 * sort index. Because everything is static, one copy is shared by all callers, and each setter
 * replaces the stored list reference. The lists stay null until something sets them.
 */
package ru.quarara.fss.ers.parts.fcerscheckjournal.card;

import java.util.List;

import ru.quarara.fss.common.db.model.ers.DictCheckState;
import ru.quarara.fss.common.db.model.ers.DictMonths;
import ru.quarara.fss.common.db.model.ers.DictYears;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;

public class  Model
{

  private static List<FcErsCheckJournal>   fcErsCheckJournal;
  private static List<FcCheckRequests>     fcCheckRequests;
  private static List<FileCheckRegisterErr> fileCheckRegisterErr;
  private static List<DictCheckState>      dictCheckState;
  private static List<DictMonths>          dictMonth;
  private static List<DictYears>           dictYear;
  /**
   * Sort index defaults to 8 until setSortIndex changes it.
   */
  private static int sortindex  = 8;

  public static List<DictYears> getDictYear()
  {
    return dictYear;
  }

  public static void setDictYear(List<DictYears> dictYear)
  {
    Model.dictYear = dictYear;
  }

  public static List<DictMonths> getDictMonth()
  {
    return dictMonth;
  }

  public static void setDictMonth(List<DictMonths> dictMonth)
  {
    Model.dictMonth = dictMonth;
  }

  public static List<DictCheckState> getDictCheckState()
  {
    return dictCheckState;
  }

  public static void setDictCheckState(List<DictCheckState> dictCheckState)
  {
    Model.dictCheckState = dictCheckState;
  }

  public static List<FcErsCheckJournal> getFcErsCheckJournal()
  {
    return fcErsCheckJournal;
  }

  public static void setFcErsCheckJournal(List<FcErsCheckJournal> fcErsCheckJournal)
  {
    Model.fcErsCheckJournal = fcErsCheckJournal;
  }

  public static int getSortIndex()
  {
    return sortindex;
  }

  public static void setSortIndex(int sortindex)
  {
    Model.sortindex = sortindex;
  }

  public static void setFileCheckRegisterErr(List<FileCheckRegisterErr> fileCheckRegisterErr)
  {
    Model.fileCheckRegisterErr = fileCheckRegisterErr;
  }

  public static List<FileCheckRegisterErr> getFileCheckRegisterErr()
  {
    return fileCheckRegisterErr;
  }

  /**
   * Returns the shared check-request list, which the check-requests table part uses as its viewer
   * input.
   */
  public static List<FcCheckRequests> getCheckRequests()
  {
    return fcCheckRequests;
  }

  public static void setCheckRequests(List<FcCheckRequests> fcCheckRequests)
  {
    // Stores the given list reference itself, so later changes to that list are seen through
    // getCheckRequests().
    Model.fcCheckRequests = fcCheckRequests;
  }
}
