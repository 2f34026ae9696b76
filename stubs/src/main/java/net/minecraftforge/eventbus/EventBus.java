// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: a working in-process event bus (priorities,
// cancelation, @SubscribeEvent objects and classes, generic event filters).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.IGenericEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCanceled,
                            Consumer<Event> handler, Object owner, long order) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The listeners for each posted event class, in the order they run (cleared when listeners change). */
    private final Map<Class<?>, List<Listener>> byEventClass = new ConcurrentHashMap<>();
    private final Class<?> baseType;
    private long counter;
    private volatile boolean shutdown = false;

    public EventBus() {
        this(Event.class);
    }

    /** A bus that takes only events of the given marker type (a mod bus takes IModBusEvents). */
    public EventBus(Class<?> markerType) {
        this.baseType = markerType;
    }

    @Override
    public void register(Object target) {
        // Registering the same target twice adds its listeners twice here, while Forge's bus
        // returns at once for a target it already holds.
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but takes "
                        + method.getParameterCount() + " arguments that are not a single Event subtype");
            }
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            Class<?> eventType = method.getParameterTypes()[0];
            Type filter = null;
            Type param = method.getGenericParameterTypes()[0];
            if (IGenericEvent.class.isAssignableFrom(eventType) && param instanceof ParameterizedType parameterized) {
                Type arg = parameterized.getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType p) {
                    arg = p.getRawType();
                }
                if (arg instanceof Class<?>) {
                    filter = arg;
                }
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            add(eventType, filter, subscribe.priority(), subscribe.receiveCanceled(), event -> invoke(method, instance, event), target);
        }
    }

    private static void invoke(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new RuntimeException(cause);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        add(resolveEventType(consumer), null, priority, receiveCancelled, castConsumer(consumer), consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, null, priority, receiveCancelled, castConsumer(consumer), consumer);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> castConsumer(Consumer<T> consumer) {
        return event -> consumer.accept((T) event);
    }

    /** Finds the event type a listener lambda or method reference takes, as Forge does (with TypeTools). */
    private static Class<?> resolveEventType(Consumer<?> consumer) {
        Class<?> type;
        try {
            Class<?> resolver = Class.forName("net.jodah.typetools.TypeResolver");
            type = (Class<?>) resolver.getMethod("resolveRawArgument", Class.class, Class.class)
                    .invoke(null, Consumer.class, consumer.getClass());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Resolving a listener's event type needs net.jodah:typetools on the class path", e);
        }
        if (type == null || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Failed to resolve the event type of consumer " + consumer + ": " + type);
        }
        return type;
    }

    private synchronized void add(Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCanceled,
                                  Consumer<Event> handler, Object owner) {
        if (!baseType.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Listener for event " + eventType.getName() + " of " + owner
                    + " takes an argument that is not a subtype of the base type " + baseType.getName());
        }
        listeners.add(new Listener(eventType, genericFilter, priority, receiveCanceled, handler, owner, counter++));
        byEventClass.clear();
    }

    private List<Listener> listenersFor(Class<?> eventClass) {
        return byEventClass.computeIfAbsent(eventClass, type -> {
            List<Listener> found = new ArrayList<>();
            for (Listener listener : listeners) {
                if (listener.eventType().isAssignableFrom(type)) {
                    found.add(listener);
                }
            }
            found.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
            return List.copyOf(found);
        });
    }

    @Override
    public boolean post(Event event) {
        if (shutdown) {
            return false;
        }
        boolean cancelable = event.isCancelable();
        for (Listener listener : listenersFor(event.getClass())) {
            if (listener.genericFilter() != null
                    && (!(event instanceof IGenericEvent<?> generic) || generic.getGenericType() != listener.genericFilter())) {
                continue;
            }
            event.setPhase(listener.priority());
            if (cancelable && event.isCanceled() && !listener.receiveCanceled()) {
                continue;
            }
            // A listener that throws ends the post with that exception, while Forge's bus first
            // hands it to the bus's exception handler, which logs it, and then rethrows.
            listener.handler().accept(event);
        }
        return cancelable && event.isCanceled();
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    @Override
    public void start() {
        shutdown = false;
    }
}
