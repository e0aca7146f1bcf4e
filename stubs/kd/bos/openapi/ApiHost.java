package kd.bos.openapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import kd.bos.openapi.common.custom.annotation.*;
import kd.bos.openapi.common.result.CustomApiResult;

/** Stand-in for the platform's web-API host: serves the controllers named as arguments. */
public class ApiHost {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.getInteger("server.port", 8080)), 0);
        for (String name : args) {
            Class<?> type = Class.forName(name);
            Object controller = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                ApiPostMapping post = method.getAnnotation(ApiPostMapping.class);
                if (post != null) {
                    server.createContext("/" + type.getAnnotation(ApiMapping.class).value() + post.value(),
                            exchange -> answer(exchange, controller, method));
                }
            }
        }
        server.start();
    }

    private static void answer(HttpExchange exchange, Object controller, Method method) throws IOException {
        Object result;
        try {
            JSONObject body = JSON.parseObject(exchange.getRequestBody(), StandardCharsets.UTF_8, JSONObject.class);
            Parameter[] parameters = method.getParameters();
            Object[] args = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                ApiParam param = parameters[i].getAnnotation(ApiParam.class);
                args[i] = body == null ? null : body.getObject(parameters[i].getName(), parameters[i].getParameterizedType());
                if (args[i] == null && param != null && param.required()) {
                    throw new IllegalArgumentException("missing parameter: " + parameters[i].getName());
                }
            }
            result = method.invoke(controller, args);
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            result = CustomApiResult.fail("exception", String.valueOf(cause.getMessage()));
        }
        byte[] out = JSON.toJSONBytes(result);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
