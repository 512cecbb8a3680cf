package fr.renvaren.braziltool.service;

/**
 * Error class for all forecast API errors.
 */
public final class ServiceException extends Exception {
  
  /**
   * Keeps the I/O or parser failure as the cause.
   */
  public ServiceException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
