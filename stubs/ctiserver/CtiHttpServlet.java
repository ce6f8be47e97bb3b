/*
 * Stand-in for the CTI server: serves CtiServer over HTTP under /api/*.
 */
package ctiserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CtiHttpServlet extends HttpServlet {

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getRequestURI().substring(req.getContextPath().length() + req.getServletPath().length());
		Map<String, String> params = new LinkedHashMap<>();
		req.getParameterMap().forEach((name, values) -> params.put(name, values[0]));
		String body = req.getReader().lines().collect(Collectors.joining("\n"));

		CtiServer.Reply reply = CtiServer.get().handle(req.getMethod(), path, params, req.getHeader("X-BM-ApiKey"),
				body);
		resp.setStatus(reply.status);
		resp.setContentType(reply.status / 100 == 2 ? "application/json" : "text/plain");
		resp.setCharacterEncoding("UTF-8");
		if (reply.body != null) {
			resp.getWriter().write(reply.body);
		}
	}

}
