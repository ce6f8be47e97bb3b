/*
 * Starts the example on 127.0.0.1 at the port of its first argument: the host page from the
 * folder of the second argument, the compiled page from that of the third, and the CTI server
 * stand-in of stubs/, over HTTP at /api/* and over the bus at /eventbus. Runs until stopped.
 */
package ctiexample;

import java.net.InetSocketAddress;

import ctiserver.CtiBusServlet;
import ctiserver.CtiHttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.ResourceCollection;

public class ExampleServer {

	public static void main(String[] args) throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])));
		ServletContextHandler context = new ServletContextHandler();
		context.setBaseResource(new ResourceCollection(new String[] { args[1], args[2] }));
		context.addServlet(CtiHttpServlet.class, "/api/*");
		context.addServlet(CtiBusServlet.class, "/eventbus");
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		server.start();
		System.out.println("Open http://127.0.0.1:" + args[0] + "/");
		server.join();
	}

}
