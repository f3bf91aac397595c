import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stands for the application the host runs: logs an info and a debug line about once a second. */
public class Example {
  public static void main(String[] args) throws InterruptedException {
    Logger log = LogManager.getLogger(Example.class);
    for (int i = 1; ; i++) {
      log.info("info line {}", i);
      log.debug("debug line {}", i);
      Thread.sleep(1000);
    }
  }
}
