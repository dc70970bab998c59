package com.quizhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 替身：搜索网站（这里连不上外网）。在 127.0.0.1 的空闲端口上搜索一个小语料，每行一篇：标题、制表符、摘要。
 * GET /s?wd=题目 返回和题目（不计空白）有共同两字片段的文档，共同片段多的在前，每篇是
 * &lt;h3 class="t"&gt;标题&lt;/h3&gt;&lt;div class="c-abstract"&gt;摘要&lt;/div&gt;。
 */
public class SearchSite {

    private final List<String[]> documents = new ArrayList<>();
    private final HttpServer server;

    public SearchSite(File corpus) throws IOException {
        for (String line : Files.readAllLines(corpus.toPath(), StandardCharsets.UTF_8)) {
            String[] document = line.split("\t", 2);
            if (2 == document.length) {
                documents.add(document);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/s", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = "";
                for (String param : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    if (param.startsWith("wd=")) {
                        query = URLDecoder.decode(param.substring(3), "UTF-8");
                    }
                }
                byte[] page = search(query).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/s?wd=";
    }

    private String search(String query) {
        query = query.replaceAll("\\s", "");
        StringBuilder page = new StringBuilder("<html><body>");
        for (int most = query.length(); most > 0; most--) {
            for (String[] document : documents) {
                if (shared(query, document) == most) {
                    page.append("<h3 class=\"t\">").append(document[0]).append("</h3><div class=\"c-abstract\">")
                            .append(document[1]).append("</div>");
                }
            }
        }
        return page.append("</body></html>").toString();
    }

    // 题目和文档共有的不同两字片段数
    private static int shared(String query, String[] document) {
        String text = (document[0] + document[1]).replaceAll("\\s", "");
        Set<String> runs = new HashSet<>();
        for (int i = 0; i + 2 <= query.length(); i++) {
            if (text.contains(query.substring(i, i + 2))) {
                runs.add(query.substring(i, i + 2));
            }
        }
        return runs.size();
    }
}
