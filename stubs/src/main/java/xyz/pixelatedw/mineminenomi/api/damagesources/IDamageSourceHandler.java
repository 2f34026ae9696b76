// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler (plain: the kinds, element, haki and extras a damage source carries).
package xyz.pixelatedw.mineminenomi.api.damagesources;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public interface IDamageSourceHandler {

    /** The handler of a source: the source itself when it is one, else one kept for it. */
    static IDamageSourceHandler getHandler(DamageSource source) {
        if (source instanceof IDamageSourceHandler handler) {
            return handler;
        }
        synchronized (Holder.HANDLERS) {
            return Holder.HANDLERS.computeIfAbsent(source, s -> new DamageSourceHandler());
        }
    }

    /** True once types, element or haki nature were set on the source. */
    boolean isInitialized();

    IDamageSourceHandler setSourceTypes(SourceType... types);

    List<SourceType> getSourceTypes();

    boolean hasType(SourceType type);

    IDamageSourceHandler setElement(SourceElement element);

    SourceElement getElement();

    boolean hasElement(SourceElement element);

    IDamageSourceHandler setHakiNature(SourceHakiNature nature);

    boolean isUnavoidable();

    IDamageSourceHandler bypassLogia();

    boolean isBypassingLogia();

    /** Part of the target's ability protection the hit ignores (0..1), added by an ability. */
    IDamageSourceHandler addAbilityPiercing(float piercing, @Nullable AbilityCore<?> core);

    /** Extra damage an ability adds to the hit, with what it is made of. */
    IDamageSourceHandler addDamage(float damage, NuDamageValue value);

    /** True when the hit came from, or was strengthened by, that ability. */
    boolean hasAbility(AbilityCore<?> core);

    final class Holder {
        static final Map<DamageSource, IDamageSourceHandler> HANDLERS = new WeakHashMap<>();

        private Holder() {
        }
    }

    /** What an added part of a hit is made of. */
    class NuDamageValue {
        @Nullable
        private final AbilityCore<?> core;
        private final SourceElement element;
        private final List<SourceType> types;

        public NuDamageValue(@Nullable AbilityCore<?> core, SourceElement element, SourceHakiNature hakiNature, SourceType... types) {
            this.core = core;
            this.element = element;
            this.types = Arrays.asList(types);
        }

        @Nullable
        public AbilityCore<?> getCore() {
            return this.core;
        }

        public SourceElement getElement() {
            return this.element;
        }

        public List<SourceType> getTypes() {
            return this.types;
        }
    }
}
