/*
 * Opens RemotePreferences for the given name on the held service, and wraps the checked
 * RemoteException because Function.apply declares no checked exceptions.
 */
package unnamed;

import android.os.RemoteException;

import java.util.function.Function;

public final class ServiceFunction
  implements Function
{
  public RemoteService service;
  
  @Override
  public final Object apply(Object value)
  {
    RemoteService remoteService = service;
    String name = (String)value;
    remoteService.getClass();
    try
    {
      return RemotePreferences.open(remoteService, name);
    } catch (RemoteException e) {
      throw new RemoteServiceException(e);
    }
  }
}
