/*
 * Interface that joins Identifiable and Descriptive without adding any members.
 */
package unnamed;

public interface Combined extends Identifiable, Descriptive {


}
