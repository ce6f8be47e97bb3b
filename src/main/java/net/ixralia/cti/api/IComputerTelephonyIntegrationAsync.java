package net.ixralia.cti.api;

import java.util.List;

import net.ixralia.core.api.AsyncHandler;

/**
 * The CTI calls of one user, each answered through its handler.
 */
public interface IComputerTelephonyIntegrationAsync {

	public void dial(String _number, AsyncHandler<Void> handler);

	public void forward(String _uuid, String _phoneNumber, AsyncHandler<Void> handler);

	public void getStatus(AsyncHandler<Status> handler);

	public void getUserEmails(AsyncHandler<List<String>> handler);

	public void setStatus(String _component, Status _status, AsyncHandler<Void> handler);

}
