package newsserver;

import com.drarivik.base.utils.ServerSetting;

import org.junit.rules.ExternalResource;

/** The loopback news server for one test: the app's server setting points at it, and back at nothing after. */
public class NewsServerRule extends ExternalResource {
    private NewsServer server;

    @Override
    protected void before() throws Exception {
        server = new NewsServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        server.stop();
    }

    public String url() {
        return server.url();
    }

    /** The server answers each channel's first page this many ms late from now on. */
    public void delayFirstPages(long millis) {
        server.delayFirstPages(millis);
    }

    public void stop() {
        server.stop();
    }
}
