/*
 * Packs one deferred action into a Runnable: an integer kind and two untyped slots, a target and a
 * payload. run() casts the slots to the types that kind expects and calls into them. Most kinds
 * are one-step hand-offs, such as reporting playback metrics, delivering a font, bitmap or stream
 * event, or completing a Flutter method call. A few carry real logic: kind 19 parses an RTSP
 * message and drives the client's state and follow-up requests, kind 13 advances an export
 * pipeline through its stages, and kind 14 runs a microphone recording loop until recording stops.
 * Whoever builds a task must pair each kind with matching target and payload types, because a
 * mismatch shows up only as a ClassCastException when the task runs.
 */
package analytics;

import transport.MessageWriter;
import transport.RtspFailure;

import dispatch.CompositionEdits;
import dispatch.Dispatcher;
import dispatch.SessionHeader;

import media.ClipRange;
import media.ClipRangeBuilder;
import media.MediaEntry;
import media.MediaEntryBuilder;
import media.ParseFailure;

import util.Checks;
import util.HandlerWrapper;
import util.MediaUtil;
import util.ValueConsumer;

import player.DecoderStats;
import player.PlayerHolder;

import collect.ArrayFrozenList;
import collect.FrozenList;
import collect.FrozenListBuilder;
import collect.FrozenMap;
import collect.FrozenMultimap;

import headers.HeaderBuilder;

import export.DeliveryTask;
import export.ExportSettings;

import loader.LoadCallback;
import loader.LoadTask;
import loader.LoaderOwner;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.X_2;

import transform.BitmapSink;
import transform.EditItem;
import transform.EditItemBuilder;
import transform.EditList;
import transform.EditSequence;
import transform.ExportController;
import transform.ExportPipeline;
import transform.ExportState;
import transform.SeekPosition;
import transform.SessionInfo;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.FirebaseApp;

import activity.BackDispatcher;
import activity.ComponentHost;

import rtsp.HeaderSet;
import rtsp.KeepAlive;
import rtsp.MessageChannel;
import rtsp.PendingRequest;
import rtsp.PlayRange;
import rtsp.RtpInfoParser;
import rtsp.RtspClient;
import rtsp.RtspText;
import rtsp.SessionDescriptionParser;
import rtsp.UdpTransportFailure;

import registry.WorkRegistry;

import source.SourceEvents;

import log.CameraLogger;

import text.Joiner;

import exchange.RtspExchange;

import audio.AudioEvent;
import audio.AudioRenderer;
import audio.EventDispatcher;
import audio.EventTask;

import fonts.FontCallback;

import holder.Ref;

import playlist.PlaylistTracker;

import muxing.Encoder;
import muxing.Sample;
import muxing.TrackWriter;

import events.Callback;

import auth.Credentials;

import recording.RecordingTask;

import mic.MicConfig;
import mic.MicSource;
import mic.RecordState;

import streams.AudioStreamHandler;
import streams.StateStreamHandler;

import work.WorkBinding;
import work.WorkEntry;

import labels.LabelPair;

import compress.CompressionResult;

import tracks.TrackEvent;

import tasks.TaskSource;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;

import kotlin.Pair;

/** Deferred action; {@link #kind} selects what {@link #run()} does with the target and payload. */
public final class RunnableTask implements Runnable {
    /**
     * Selects the branch taken in run(). Values 0 to 28 have their own cases, and every other
     * value falls to the default, which treats the target as a JavaScriptChannel.
     */
    public final int kind;
    /**
     * The object the action is applied to. Its runtime type must match the cast made by the branch
     * for kind.
     */
    public final Object target;
    /**
     * The argument for the action, cast by the chosen branch. For example, it is the Uri to load
     * in kind 7 and the CountDownLatch to signal in kind 14.
     */
    public final Object payload;

    /**
     * Stores the three values without checking that the target and payload fit the kind. A
     * mismatch is found only when run() casts them.
     */
    public RunnableTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Handles kind 10. The target is the surface and the payload is a stack trace string used only
     * in the error log.
     */
    private void terminateSurface() {
        DeferrableSurface surface = (DeferrableSurface) this.target;
        String stack = (String) this.payload;
        // getClass() serves here only as a null check: a null target throws NullPointerException
        // before any other work.
        surface.getClass();
        try {
            // Calls get() on surface.e. Only when that returns without throwing is the static
            // counter n decremented and its new value passed to surface.e, together with the label
            // Surface terminated. Any exception goes to the catch below instead.
            surface.e.get();
            int count = DeferrableSurface.n.decrementAndGet();
            surface.e(count, DeferrableSurface.m.get(), "Surface terminated");
        } catch (Exception e) {
            // The payload string is appended to the log entry as its stack trace text before the
            // exception is rethrown.
            CameraLogger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stack);
            // The message reads the surface's fields c and b while holding the monitor of
            // surface.a. The new exception is thrown while that monitor is still held, and it
            // keeps the original exception as its cause.
            synchronized (surface.a) {
                String message = String.format(
                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        surface, surface.c, surface.b);
                throw new IllegalArgumentException(message, e);
            }
        }
    }

    /**
     * Handles kind 19. The target is a Callback whose own target is the RtspClient. The payload is
     * one received message split into lines: a start line, header lines, an empty line, then body
     * lines. Replies are matched to pending requests by CSeq and acted on; any other message is
     * treated as a request from the server and answered with 405.
     */
    private void handleRtspResponse() {
        Callback owner = (Callback) this.target;
        FrozenList lines = (FrozenList) this.payload;
        RtspClient client = (RtspClient) owner.target;
        client.getClass();
        RtspExchange requests = client.messageSender;

        // A start line that matches STATUS_LINE marks a reply. Anything else falls to the request
        // branch at the bottom.
        if (RtspText.STATUS_LINE.matcher((CharSequence) lines.get(0)).matches()) {
            // A fresh matcher is made because the one used in the test above was not kept.
            // group(1) is then read as the status code text.
            Matcher matcher = RtspText.STATUS_LINE.matcher((CharSequence) lines.get(0));
            Checks.checkArgument(matcher.matches());
            String statusCodeText = matcher.group(1);
            statusCodeText.getClass();
            int statusCode = Integer.parseInt(statusCodeText);
            int headerEnd = lines.indexOf("");
            Checks.checkArgument(headerEnd > 0);
            List headerLines = lines.subList(1, headerEnd);
            HeaderBuilder builder = new HeaderBuilder(11);
            builder.addLines(headerLines);
            HeaderSet headers = new HeaderSet(builder);
            Joiner bodyReader = new Joiner(RtspText.CRLF);
            // Body lines are rejoined with CRLF, which gives the text handed to the session
            // description parser.
            String body = bodyReader.join(lines.subList(headerEnd + 1, lines.size()));
            // A reply without a CSeq header throws NullPointerException at getClass(), and a
            // non-numeric value throws NumberFormatException. Both happen outside the try below,
            // so neither is caught here.
            String cSeqText = headers.get("CSeq");
            cSeqText.getClass();
            int cSeq = Integer.parseInt(cSeqText);
            SparseArray pending = client.pendingRequests;
            // Only a reply whose CSeq matches an outstanding request is handled. The entry is
            // removed first, so a duplicate reply with the same CSeq finds nothing and is ignored.
            PendingRequest pendingRequest = (PendingRequest) pending.get(cSeq);
            if (pendingRequest != null) {
                pending.remove(cSeq);
                X_2 listener = client.errorListener;
                int requestMethod = pendingRequest.method;
                // A ParseFailure or IllegalArgumentException thrown while handling the reply
                // reaches RtspClient.fail as an RtspFailure instead of leaving run(). Other
                // exceptions, such as the IllegalStateException for an unknown method number, are
                // not caught.
                try {
                    switch (statusCode) {
                        case 200:
                            // Within a 200 reply, the action depends on which request it answers,
                            // keyed by the method number stored with the pending request.
                            switch (requestMethod) {
                                case 2: {
                                    // Method 2 replies carry a session description in the body.
                                    // The parsed description and the headers are wrapped in a kind
                                    // 17 Callback and handed back to the owner.
                                    owner.onDescribe(new Callback(17, headers, SessionDescriptionParser.parse(body)));
                                    break;
                                }
                                case 4: {
                                    // For method 4, the Public header is parsed into the list of
                                    // methods the server accepts.
                                    String publicHeader = headers.get("Public");
                                    List allowedMethods = FrozenList.copyOf(RtspText.parseMethods(publicHeader));
                                    // If a keep-alive already exists, this reply does nothing more
                                    // than the CSeq removal above. The return skips the outer
                                    // break.
                                    if (client.keepAlive != null) {
                                        return;
                                    }
                                    // An empty list counts as no restriction. Only a non-empty
                                    // list that lacks method 2 is reported as DESCRIBE not
                                    // supported. Otherwise a method 2 request with Accept:
                                    // application/sdp is sent to the current uri with the current
                                    // session id.
                                    if (!allowedMethods.isEmpty() && !allowedMethods.contains(2)) {
                                        listener.J("DESCRIBE not supported.", null);
                                        break;
                                    } else {
                                        Uri uri = client.uri;
                                        String session = client.sessionId;
                                        requests.getClass();
                                        requests.send(requests.newRequest(2, session,
                                                FrozenMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                    }
                                    break;
                                }
                                case 5: {
                                    owner.onReply();
                                    break;
                                }
                                case 6: {
                                    // For method 6, a missing Range header falls back to
                                    // PlayRange.DEFAULT; otherwise the header is parsed. The
                                    // resulting startMs is converted before it is passed to
                                    // onPlay.
                                    String rangeHeader = headers.get("Range");
                                    PlayRange range;
                                    if (rangeHeader == null) {
                                        range = PlayRange.DEFAULT;
                                    } else {
                                        range = PlayRange.parse(rangeHeader);
                                    }

                                    FrozenList rtpInfos;
                                    ArrayFrozenList rtpInfo;
                                    // An RTP-Info header that fails to parse is treated like an
                                    // absent one and gives an empty list, so onPlay is still
                                    // called.
                                    try {
                                        String rtpInfoHeader = headers.get("RTP-Info");
                                        if (rtpInfoHeader != null) {
                                            rtpInfo = RtpInfoParser.parse(client.uri, rtpInfoHeader);
                                        } else {
                                            rtpInfo = ArrayFrozenList.EMPTY;
                                        }
                                    } catch (ParseFailure parseError) {
                                        rtpInfo = ArrayFrozenList.EMPTY;
                                    }
                                    rtpInfos = FrozenList.copyOf(rtpInfo);

                                    // This reply is accepted only when the client is in state 1 or
                                    // 2, and it leaves the client in state 2.
                                    int previousState = client.state;
                                    Checks.checkState(previousState == 1 || previousState == 2);
                                    client.state = 2;
                                    // The keep-alive is created once and is first posted after
                                    // half the session timeout. For example, a sessionTimeoutMs of
                                    // 60000 gives a 30000 ms delay. The running flag keeps it from
                                    // being posted twice.
                                    if (client.keepAlive == null) {
                                        long delay = client.sessionTimeoutMs / 2L;
                                        KeepAlive keepAlive = new KeepAlive(client, delay);
                                        client.keepAlive = keepAlive;
                                        if (!keepAlive.running) {
                                            keepAlive.running = true;
                                            keepAlive.handler.postDelayed(keepAlive, delay);
                                        }
                                    }
                                    // After a successful PLAY the pending position is reset to
                                    // TIME_UNSET.
                                    client.pendingPosition = MediaUtil.TIME_UNSET;
                                    client.sessionListener.onPlay(MediaUtil.convertTime(range.startMs), rtpInfos);
                                    break;
                                }
                                case 10: {
                                    // For method 10, both the Session and Transport headers are
                                    // required. A missing one becomes a ParseFailure, which the
                                    // catch below turns into a client failure.
                                    String sessionHeader = headers.get("Session");
                                    String transportHeader = headers.get("Transport");
                                    SessionHeader session;
                                    if (sessionHeader == null || transportHeader == null) {
                                        throw ParseFailure.create("Missing mandatory session or transport header", null);
                                    }
                                    session = RtspText.parseSession(sessionHeader);
                                    // The reply is rejected in state -1. Otherwise the state
                                    // becomes 1, and the session id and timeout are stored before
                                    // continueSetup. That timeout later sets the keep-alive delay
                                    // for method 6.
                                    Checks.checkState(client.state != -1);
                                    client.state = 1;
                                    client.sessionId = session.id;
                                    client.sessionTimeoutMs = session.timeoutMs;
                                    client.continueSetup();
                                    break;
                                }
                                // 200 replies to these methods need nothing beyond the
                                // pending-entry removal already done. Any method number not listed
                                // throws IllegalStateException.
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    break;
                                default:
                                    throw new IllegalStateException();
                            }
                            break;
                        case 301:
                        case 302: {
                            // A redirect resets the state to 0, except that state -1 is left as it
                            // is.
                            if (client.state != -1) {
                                client.state = 0;
                            }
                            String locationHeader = headers.get("Location");
                            if (locationHeader == null) {
                                listener.J("Redirection without new location.", null);
                            } else {
                                // The Location header replaces the client's uri. Credentials
                                // embedded in it replace the stored ones only when present, so a
                                // bare location keeps the earlier credentials. A method 2 request
                                // is then sent to the new uri.
                                client.uri = Uri.parse(locationHeader);
                                Credentials redirectCredentials = RtspText.credentialsOf(client.uri);
                                if (redirectCredentials != null) {
                                    client.credentials = redirectCredentials;
                                }
                                Uri uri = client.uri;
                                String session = client.sessionId;
                                requests.getClass();
                                requests.send(requests.newRequest(2, session,
                                        FrozenMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                            }
                            break;
                        }
                        case 401: {
                            // Authentication is tried only once, and only when credentials exist.
                            // A second 401, or a 401 without credentials, fails the client with
                            // the method name and the code 401.
                            if (client.credentials != null && !client.authAttempted) {
                                FrozenMultimap headersMap = headers.values;
                                String authHeaderName = HeaderSet.canonicalName("WWW-Authenticate");
                                FrozenList authHeaders = headersMap.get(authHeaderName);
                                if (authHeaders.isEmpty()) {
                                    throw ParseFailure.create("Missing WWW-Authenticate header in a 401 response.", null);
                                }

                                // Each WWW-Authenticate value is parsed in turn into
                                // client.authInfo. The loop stops at the first value whose kind is
                                // 2; if none has kind 2, the last parsed value is kept. For two
                                // headers of kinds 1 then 2, authInfo ends as the second.
                                for (int i = 0; i < authHeaders.size(); ++i) {
                                    String authHeader = (String) authHeaders.get(i);
                                    client.authInfo = RtspText.parseAuth(authHeader);
                                    if (client.authInfo.kind == 2) {
                                        break;
                                    }
                                }

                                // After retry(), the flag is set so that any further 401 takes the
                                // failure branch instead of retrying again.
                                requests.retry();
                                client.authAttempted = true;
                            } else {
                                RtspClient.fail(client, new RtspFailure(RtspText.methodName(requestMethod) + " " + statusCode));
                            }
                            break;
                        }
                        // A 461 fails the client with UdpTransportFailure only when the request
                        // was method 10 and its own Transport header lacks TCP. Every other 461
                        // becomes a plain RtspFailure. The sent request must carry a Transport
                        // header, otherwise getClass() throws.
                        case 461: {
                            String reason = RtspText.methodName(requestMethod) + " " + statusCode;
                            String transportHeader = pendingRequest.headers.get("Transport");
                            transportHeader.getClass();
                            RtspClient.fail(client, requestMethod == 10 && !transportHeader.contains("TCP")
                                    ? new UdpTransportFailure(reason)
                                    : new RtspFailure(reason));
                            break;
                        }
                        // Any other status code fails the client with text made of the method name
                        // and the code, for example the name followed by 404.
                        default:
                            RtspClient.fail(client, new RtspFailure(RtspText.methodName(requestMethod) + " " + statusCode));
                    }
                } catch (ParseFailure parseError) {
                    RtspClient.fail(client, new RtspFailure(parseError));
                } catch (IllegalArgumentException illegal) {
                    RtspClient.fail(client, new RtspFailure(illegal));
                }
            }
        } else {
            // A message from the server that is not a reply. The start line must match
            // REQUEST_LINE, and its method and uri are parsed only as validation; the results are
            // discarded.
            CharSequence requestLine = (CharSequence) lines.get(0);
            Matcher requestMatcher = RtspText.REQUEST_LINE.matcher(requestLine);
            Checks.checkArgument(requestMatcher.matches());
            String method = requestMatcher.group(1);
            method.getClass();
            RtspText.parseMethod(method);
            String uriText = requestMatcher.group(2);
            uriText.getClass();
            Uri.parse(uriText);
            int headerEnd = lines.indexOf("");
            Checks.checkArgument(headerEnd > 0);
            List headerLines = lines.subList(1, headerEnd);
            HeaderBuilder builder = new HeaderBuilder(11);
            builder.addLines(headerLines);
            HeaderSet headers = new HeaderSet(builder);
            Joiner bodyReader = new Joiner(RtspText.CRLF);
            // The body is joined but not kept. Only CSeq is needed to address the answer.
            bodyReader.join(lines.subList(headerEnd + 1, lines.size()));
            String cSeqText = headers.get("CSeq");
            cSeqText.getClass();
            int cSeq = Integer.parseInt(cSeqText);
            // The answer is always 405 with an empty body. Its headers come from the client's user
            // agent, the session id and the request's CSeq.
            RtspClient sessionClient = (RtspClient) requests.payload;
            HeaderBuilder responseBuilder = new HeaderBuilder(sessionClient.userAgent, sessionClient.sessionId, cSeq);
            RtspExchange response = new RtspExchange(405, new HeaderSet(responseBuilder), "");
            HeaderSet responseHeaders = (HeaderSet) response.headers;
            Checks.checkArgument(responseHeaders.get("CSeq") != null);

            // The answer is built as lines: the status line, one line per header value, an empty
            // line, then the body.
            FrozenListBuilder lineBuilder = new FrozenListBuilder(4);
            int code = response.number;
            String reasonPhrase;
            // Maps the status code to its reason phrase, and throws IllegalArgumentException for a
            // code not listed. Here the code is 405, which gives Method Not Allowed.
            switch (code) {
                case 200:
                    reasonPhrase = "OK";
                    break;
                case 301:
                    reasonPhrase = "Move Permanently";
                    break;
                case 302:
                    reasonPhrase = "Move Temporarily";
                    break;
                case 400:
                    reasonPhrase = "Bad Request";
                    break;
                case 401:
                    reasonPhrase = "Unauthorized";
                    break;
                case 404:
                    reasonPhrase = "Not Found";
                    break;
                case 405:
                    reasonPhrase = "Method Not Allowed";
                    break;
                case 454:
                    reasonPhrase = "Session Not Found";
                    break;
                case 455:
                    reasonPhrase = "Method Not Valid In This State";
                    break;
                case 456:
                    reasonPhrase = "Header Field Not Valid";
                    break;
                case 457:
                    reasonPhrase = "Invalid Range";
                    break;
                case 461:
                    reasonPhrase = "Unsupported Transport";
                    break;
                case 500:
                    reasonPhrase = "Internal Server Error";
                    break;
                case 505:
                    reasonPhrase = "RTSP Version Not Supported";
                    break;
                default:
                    throw new IllegalArgumentException();
            }

            lineBuilder.add("RTSP/1.0 " + code + " " + reasonPhrase);
            FrozenMultimap headerMap = responseHeaders.values;
            // A header name is written once per value, so a name with two values produces two
            // lines.
            Iterator iterator = headerMap.map.keySet().cursor();

            while (iterator.hasNext()) {
                String headerName = (String) iterator.next();
                FrozenList values = headerMap.get(headerName);

                for (int i = 0; i < values.size(); ++i) {
                    // Locale.US keeps the line format independent of the device locale.
                    lineBuilder.add(String.format(Locale.US, "%s: %s", headerName, values.get(i)));
                }
            }

            lineBuilder.add("");
            lineBuilder.add((String) response.payload);
            ArrayFrozenList responseLines = lineBuilder.build();
            sessionClient.channel.send(responseLines);
            // requests.number is raised past the server's CSeq but never lowered. With number 5
            // and an incoming CSeq of 7 it becomes 8, while an incoming 3 leaves it at 5.
            int current = requests.number;
            cSeq += 1;
            requests.number = Math.max(current, cSeq);
        }
    }

    /**
     * Handles kind 22 under the registry's lock. It moves the entry from waiting to active and
     * drops its key mapping when its binding is not live. It then dispatches the entry, followed
     * by every entry that was active beforehand.
     */
    private void refreshEntries() {
        WorkRegistry registry = (WorkRegistry) this.target;
        WorkEntry entry = (WorkEntry) this.payload;
        synchronized (registry) {
            // The copy is taken before the entry is added, so the loop below visits only entries
            // active beforehand and iterates the copy rather than registry.active. An entry that
            // was already active appears in the copy too, so it is dispatched twice.
            HashSet snapshot = new HashSet(registry.active);
            registry.waiting.remove(entry);
            registry.active.add(entry);
            // The binding counts as live only when the binding, its handle and an active handle
            // state are all present. A null at any step means not live.
            boolean isAlive = entry.binding != null && entry.binding.handle != null
                    && entry.binding.handle.state.isActive();
            if (!isAlive) {
                // A binding that is not live but has a non-null key has that key removed from
                // byKey. A null binding or a null key removes nothing.
                if ((entry.binding != null ? entry.binding.key() : null) != null) {
                    WorkBinding stale = entry.binding;
                    registry.byKey.remove(stale != null ? stale.key() : null);
                }
            }

            registry.dispatch(entry);
            for (WorkEntry other : (HashSet<WorkEntry>) snapshot) {
                registry.dispatch(other);
            }
        }
    }

    /**
     * Casts the target and payload for the kind and runs the action on the calling thread. Kinds 3
     * and 11 post further work to a handler, and kind 14 keeps the thread in a loop until
     * recording ends.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 forward a PlaybackMetrics or a PlaybackStateEvent to the
                // reporter's playback session.
                MetricsReporter telemetry = (MetricsReporter) this.target;
                PlaybackMetrics metrics = (PlaybackMetrics) this.payload;
                telemetry.playbackSession.reportPlaybackMetrics(metrics);
                break;
            }
            case 1: {
                MetricsReporter telemetry = (MetricsReporter) this.target;
                PlaybackStateEvent event = (PlaybackStateEvent) this.payload;
                telemetry.playbackSession.reportPlaybackStateEvent(event);
                break;
            }
            case 2: {
                EventDispatcher receiver = (EventDispatcher) this.target;
                DecoderStats lock = (DecoderStats) this.payload;
                receiver.getClass();
                // Acquiring the lock makes earlier updates to the stats visible here.
                synchronized (lock) {
                }

                // Event id 1013 is sent with an event time built for the period held in
                // periods.reading.
                PlayerHolder owner = receiver.owner;
                AnalyticsCollector collector = owner.player.analyticsCollector;
                collector.sendEvent(collector.eventTime(collector.periods.reading), 1013, new ListenerEvent(19));
                break;
            }
            case 3: {
                AudioEvent item = (AudioEvent) this.payload;
                Joiner anchor = (Joiner) this.target;
                // Handles kind 3. The AudioEvent is posted to the renderer's dispatcher handler as
                // a kind 9 EventTask. When that handler is null, the event is dropped.
                AudioRenderer renderer = (AudioRenderer) anchor.target;
                EventDispatcher service = renderer.eventDispatcher;
                Handler handler = service.handler;
                if (handler != null) {
                    handler.post(new EventTask(service, item, 9));
                }
                break;
            }
            case 4: {
                FontCallback callback = (FontCallback) this.target;
                Typeface typeface = (Typeface) this.payload;
                callback.onFontLoaded(typeface);
                break;
            }
            case 5: {
                LoadCallback callback = (LoadCallback) this.target;
                Ref host = callback.host;
                LoadTask command = (LoadTask) this.payload;
                // Handles kind 5. The tracker at command.index among the owner's playlists is
                // refreshed with true as the argument.
                LoaderOwner loaderOwner = (LoaderOwner) host.value;
                ((PlaylistTracker) loaderOwner.playlists.trackers.get(command.index)).refresh(true);
                break;
            }
            case 6: {
                JobInfoSchedulerService jobService = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.payload;
                // Passing false to jobFinished tells JobScheduler that the job does not need to be
                // rescheduled.
                jobService.jobFinished(params, false);
                break;
            }
            case 7: {
                PlaylistTracker tracker = (PlaylistTracker) this.target;
                // Handles kind 7. The flag is cleared before load(uri), so it is already false
                // while load runs.
                tracker.loadPending = false;
                Uri uri = (Uri) this.payload;
                tracker.load(uri);
                break;
            }
            case 8: {
                TrackWriter recorder = (TrackWriter) this.target;
                // Handles kind 8. Samples that arrive after release are dropped. The queue is
                // drained only once trackIndex is non-negative, so samples that arrive earlier
                // stay queued until a later drain.
                if (!recorder.released) {
                    Sample sample = (Sample) this.payload;
                    recorder.queue.add(sample);
                    if (recorder.trackIndex >= 0) {
                        recorder.drain();
                    }
                }
                break;
            }
            case 9: {
                TrackWriter recorder = (TrackWriter) this.target;
                Semaphore semaphore = (Semaphore) this.payload;
                // Handles kind 9. It stores the semaphore on the writer and drains right away if
                // the track index is already set.
                recorder.permit = semaphore;
                if (recorder.trackIndex >= 0) {
                    recorder.drain();
                }
                break;
            }
            case 10:
                this.terminateSurface();
                break;
            case 11: {
                // Handles kind 11. The session info is wrapped in a DeliveryTask and posted to the
                // dispatcher's handler, with -1 as the first argument.
                Dispatcher transmitter = (Dispatcher) this.target;
                transmitter.getClass();
                SessionInfo session = (SessionInfo) this.payload;
                DeliveryTask task = new DeliveryTask(transmitter, session);
                HandlerWrapper delivery = transmitter.handler;
                delivery.post(-1, task);
                break;
            }
            case 12: {
                BitmapSink subscriber = (BitmapSink) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                subscriber.onBitmap(bitmap);
                break;
            }
            case 13: {
                ExportController controller = (ExportController) this.target;
                controller.getClass();
                FrozenListBuilder sessionBuilder = (FrozenListBuilder) this.payload;
                // Handles kind 13. The built sessions are appended to the pipeline settings,
                // non-null labels override the stored ones, and the previous result is cleared.
                // What happens next depends on the current stage.
                ArrayFrozenList sessions = sessionBuilder.build();
                LabelPair labels = controller.labels;
                String primaryLabel = (String) labels.first;
                String secondaryLabel = (String) labels.second;
                ExportPipeline transformer = controller.pipelineRef.pipeline;
                transformer.settings.builder.addAll(sessions);
                ExportSettings config = transformer.settings;
                if (primaryLabel != null) {
                    config.primary = primaryLabel;
                }

                if (secondaryLabel != null) {
                    config.secondary = secondaryLabel;
                }

                transformer.result = null;
                int state = transformer.stage;
                // From stage 1, the pipeline moves to stage 2 and starts on a rebuilt composition.
                // In it, every item is flagged as edited and the first item of each sequence gets
                // a recomputed clipping start.
                if (state == 1) {
                    transformer.stage = 2;
                    EditList timeline = transformer.composition;
                    timeline.getClass();
                    EditList transformed = timeline.buildUpon();
                    int index = 0;
                    ArrayList updatedSequences = new ArrayList();

                    while (true) {
                        FrozenList sequences = timeline.sequences;
                        // After the last sequence, an empty result means the composition had no
                        // sequences, and require rejects it. Otherwise the new sequences replace
                        // the builder's. The export state must be at status 1 and moves to 2
                        // before start is called with offset 0.
                        if (index >= sequences.size()) {
                            Checks.require("The composition must contain at least one EditedMediaItemSequence.",
                                    !updatedSequences.isEmpty());
                            transformed.sequences = FrozenList.copyOf(updatedSequences);
                            transformed.build();
                            transformer.exportState.getClass();
                            ExportState exportState = transformer.exportState;
                            Checks.checkState(exportState.status == 1);
                            exportState.status = 2;
                            transformer.start(transformed.build(), exportState, transformer.output, 0L);
                            return;
                        }

                        ArrayFrozenList items = ((EditSequence) sequences.get(index)).items;
                        ArrayList editedItems = new ArrayList();

                        for (int i = 0; i < items.size; ++i) {
                            EditItem mediaItemHolder = (EditItem) items.get(i);
                            EditItemBuilder holderBuilder = mediaItemHolder.buildUpon();
                            // Only the first item of each sequence has its clipping start
                            // rewritten. The stored start plus restoreTime(0) is passed through
                            // convertTime, and the result must not be negative.
                            if (i == 0) {
                                MediaEntry mediaItem = mediaItemHolder.media;
                                ClipRangeBuilder timingBuilder = mediaItem.clipping.buildUpon();
                                long start = mediaItem.clipping.start;
                                long target = start + MediaUtil.restoreTime(0L);
                                long startUs = MediaUtil.convertTime(target);
                                Checks.checkArgument(startUs >= 0L);
                                timingBuilder.start = startUs;
                                ClipRange newTiming = new ClipRange(timingBuilder);
                                MediaEntryBuilder itemBuilder = mediaItem.buildUpon();
                                itemBuilder.clipping = newTiming.buildUpon();
                                holderBuilder.media = itemBuilder.build();
                            }

                            // Every item, first or not, is marked as edited before it is rebuilt.
                            holderBuilder.edited = true;
                            editedItems.add(holderBuilder.build());
                        }

                        X_2 editedSequence = new X_2(editedItems);
                        updatedSequences.add(new EditSequence(editedSequence));
                        ++index;
                    }
                }

                // Stage 2 drops the export state and moves to stage 3, and stage 3 moves to stage
                // 4. Neither starts the pipeline again.
                if (state == 2) {
                    transformer.exportState = null;
                    transformer.stage = 3;
                    break;
                }

                if (state == 3) {
                    transformer.stage = 4;
                    break;
                }

                // Stage 6 clears the seek position, sets the settings mode to 1 and finishes the
                // pipeline.
                if (state == 6) {
                    transformer.seekPosition = null;
                    config.mode = 1;
                    ExportPipeline.finish(transformer);
                    break;
                }

                // Stage 5 moves to stage 6 and restarts from the seek position. The composition is
                // trimmed from positionMs to the end of the first item's clipping. start then
                // receives positionMs minus the clipping offset, so a seek to 5000 with an offset
                // of 1000 gives 4000.
                if (state == 5) {
                    transformer.stage = 6;
                    EditList updatedTimeline = transformer.composition;
                    updatedTimeline.getClass();
                    EditSequence firstSequence = (EditSequence) updatedTimeline.sequences.get(0);
                    EditItem firstItem = (EditItem) firstSequence.items.get(0);
                    SeekPosition position = transformer.seekPosition;
                    position.getClass();
                    ClipRange range = firstItem.media.clipping;
                    EditList adjustedTimeline = CompositionEdits.trim(transformer.composition, position.positionMs, range.end, position.mode, true, true);
                    transformer.exportState.getClass();
                    ExportState exportState = transformer.exportState;
                    // As in stage 1, the export state must still be at status 1, and it moves to 2
                    // before start.
                    Checks.checkState(exportState.status == 1);
                    exportState.status = 2;
                    ExportState currentState = transformer.exportState;
                    long offset = position.positionMs - range.offset;
                    transformer.start(adjustedTimeline, currentState, transformer.output, offset);
                    break;
                }

                // Any other stage, such as 4, just finishes the pipeline.
                ExportPipeline.finish(transformer);
                break;
            }
            case 14: {
                // Handles kind 14. It creates the encoder and the mic source, starts both, and
                // releases the latch. It then reads and encodes audio until recording stops,
                // releasing both on every exit path.
                RecordingTask recordingTask = (RecordingTask) this.target;
                CountDownLatch latch = (CountDownLatch) this.payload;
                MicSource source = null;
                Encoder output = null;

                try {
                    // create returns the encoder together with the MediaFormat that configures the
                    // mic source.
                    Pair createdPair = recordingTask.encoders().create(recordingTask.config, recordingTask);
                    Encoder created = (Encoder) createdPair.component1();
                    output = created;
                    MediaFormat format = (MediaFormat) createdPair.component2();
                    MicConfig config = recordingTask.config;
                    source = new MicSource(config, format);
                    source.audioRecord.startRecording();
                    created.start();
                    recordingTask.source = source;
                    recordingTask.notifyStarted();
                    // The latch is counted down here on success and again in finally. With a count
                    // of 1, the waiting thread is released as soon as recording starts, or by the
                    // finally if setup throws first.
                    latch.countDown();

                    while (recordingTask.isRecording()) {
                        // Pause is honored only when a pauseHandler exists. Each pass through a
                        // pause emits PAUSE and blocks on resumeSignal, and the loop then checks
                        // isRecording and pause again before reading.
                        boolean isPaused = recordingTask.pauseHandler != null && recordingTask.paused.get();
                        if (isPaused) {
                            recordingTask.events.states.emit(RecordState.PAUSE);
                            recordingTask.resumeSignal.acquire();
                            continue;
                        }

                        byte[] data = source.read();
                        // Zero-length reads are skipped, so encode never receives an empty array.
                        if (data.length != 0) {
                            created.encode(data);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an InterruptedException from waiting on
                    // resumeSignal, is reported through events.onError rather than rethrown.
                    recordingTask.events.onError(e);
                } finally {
                    // source and output are still null here if setup failed before they were
                    // assigned, and release receives them as they are.
                    latch.countDown();
                    recordingTask.source = null;
                    recordingTask.release(source, output);
                }
                break;
            }
            case 15: {
                AudioStreamHandler streamer = (AudioStreamHandler) this.target;
                // Kinds 15 to 17 send to a Flutter event sink only while one is attached. With no
                // sink, the audio bytes, state or error are dropped.
                EventChannel.EventSink sink = streamer.sink;
                if (sink != null) {
                    byte[] frameBytes = (byte[]) this.payload;
                    sink.success(frameBytes);
                }
                break;
            }
            case 16: {
                StateStreamHandler streamer = (StateStreamHandler) this.target;
                EventChannel.EventSink sink = streamer.sink;
                if (sink != null) {
                    RecordState state = (RecordState) this.payload;
                    sink.success(state.value());
                }
                break;
            }
            case 17: {
                StateStreamHandler streamer = (StateStreamHandler) this.target;
                EventChannel.EventSink sink = streamer.sink;
                if (sink != null) {
                    Exception error = (Exception) this.payload;
                    // Errors reach the sink with the code -1 and the exception's own message,
                    // which can be null.
                    String code = "-1";
                    String message = error.getMessage();
                    sink.error(code, message, error);
                }
                break;
            }
            case 18: {
                androidx.fragment.app.O_2 activityHost = (androidx.fragment.app.O_2) this.target;
                BackDispatcher dispatcher = (BackDispatcher) this.payload;
                // Handles kind 18, which registers the back dispatcher with the host through
                // ComponentHost.
                ComponentHost.addObserverForBackInvoker(activityHost, dispatcher);
                break;
            }
            case 19:
                this.handleRtspResponse();
                break;
            case 20: {
                // Handles kind 20, which writes one frame to the writer's output stream. A write
                // failure fails the owning RtspClient, reached through the channel listener's
                // target, unless the channel is already closed; in that case the failure is
                // ignored.
                MessageWriter writer = (MessageWriter) this.target;
                byte[] frame = (byte[]) this.payload;
                writer.getClass();

                try {
                    OutputStream stream = writer.output;
                    stream.write(frame);
                } catch (Exception e) {
                    MessageChannel inner = writer.channel;
                    if (!inner.closed) {
                        Callback parent = inner.listener;
                        RtspClient.fail((RtspClient) parent.target, new RtspFailure(e));
                    }
                }
                break;
            }
            case 21: {
                // Handles kind 21. The binding's onBind runs before the binding is stored, and
                // onChanged runs after it, so that callback already sees entry.binding set.
                WorkEntry entry = (WorkEntry) this.target;
                entry.getClass();
                WorkBinding binding = (WorkBinding) this.payload;
                binding.onBind.run();
                entry.binding = binding;
                entry.onChanged.run();
                break;
            }
            case 22:
                this.refreshEntries();
                break;
            case 23: {
                ValueConsumer consumer = (ValueConsumer) this.target;
                Object value = this.payload;
                // Handles kind 23, which hands the payload to the consumer unchanged.
                consumer.accept(value);
                break;
            }
            case 24: {
                SourceEvents sourceEvents = (SourceEvents) this.target;
                Object event = this.payload;
                // Handles kind 24. The payload must be a TrackEvent or the cast throws.
                sourceEvents.onTrack((TrackEvent) event);
                break;
            }
            case 25: {
                MethodChannel.Result result = (MethodChannel.Result) this.target;
                String message = (String) this.payload;
                // Kinds 25 and 26 complete a Flutter method call. Kind 25 reports an error with
                // code COMPRESSION_ERROR and the payload text, and kind 26 reports success with
                // the compression result converted to a map.
                result.error("COMPRESSION_ERROR", message, null);
                break;
            }
            case 26: {
                MethodChannel.Result result = (MethodChannel.Result) this.target;
                CompressionResult compression = (CompressionResult) this.payload;
                Map map = compression.toMap();
                result.success(map);
                break;
            }
            case 27: {
                TaskSource taskHolder = (TaskSource) this.payload;
                String appName = (String) this.target;
                // In kind 27 the target is the app name string and the payload is the task holder,
                // which is the reverse of the order in kind 28.
                FlutterFirebaseCorePlugin.g(taskHolder, appName);
                break;
            }
            case 28: {
                FirebaseApp app = (FirebaseApp) this.target;
                TaskSource taskHolder = (TaskSource) this.payload;
                FlutterFirebasePluginRegistry.b(app, taskHolder);
                break;
            }
            default: {
                // Every kind above 28 or below 0 lands here and needs a JavaScriptChannel target
                // and a String payload.
                JavaScriptChannel channel = (JavaScriptChannel) this.target;
                String message = (String) this.payload;
                JavaScriptChannel.a(channel, message);
            }
        }
    }

    /**
     * Shortcut for a kind 20 task that writes frame through writer.
     */
    public RunnableTask(MessageWriter writer, byte[] frame, ArrayFrozenList lines) {
        this.kind = 20;
        this.target = writer;
        this.payload = frame;
    }
}
