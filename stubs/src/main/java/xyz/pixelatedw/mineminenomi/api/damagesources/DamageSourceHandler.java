// Stand-in for the base mod's damage source handler (plain: keeps what a damage source carries).
package xyz.pixelatedw.mineminenomi.api.damagesources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class DamageSourceHandler implements IDamageSourceHandler {
    private boolean initialized;
    private final List<SourceType> types = new ArrayList<>();
    private SourceElement element = SourceElement.NONE;
    private SourceHakiNature hakiNature = SourceHakiNature.UNKNOWN;
    private boolean unavoidable;
    private boolean bypassLogia;
    private float piercing;
    private final List<AbilityCore<?>> abilities = new ArrayList<>();
    private final Map<NuDamageValue, Float> added = new LinkedHashMap<>();

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public IDamageSourceHandler setSourceTypes(SourceType... types) {
        this.types.clear();
        Collections.addAll(this.types, types);
        this.initialized = true;
        return this;
    }

    @Override
    public List<SourceType> getSourceTypes() {
        return this.types;
    }

    @Override
    public boolean hasType(SourceType type) {
        if (this.types.contains(type)) {
            return true;
        }
        for (NuDamageValue value : this.added.keySet()) {
            if (value.getTypes().contains(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IDamageSourceHandler setElement(SourceElement element) {
        this.element = element == null ? SourceElement.NONE : element;
        this.initialized = true;
        return this;
    }

    @Override
    public SourceElement getElement() {
        return this.element;
    }

    @Override
    public boolean hasElement(SourceElement element) {
        if (this.element == element) {
            return true;
        }
        for (NuDamageValue value : this.added.keySet()) {
            if (value.getElement() == element) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IDamageSourceHandler setHakiNature(SourceHakiNature nature) {
        this.hakiNature = nature == null ? SourceHakiNature.UNKNOWN : nature;
        this.initialized = true;
        return this;
    }

    @Override
    public boolean isUnavoidable() {
        return this.unavoidable;
    }

    @Override
    public IDamageSourceHandler bypassLogia() {
        this.bypassLogia = true;
        return this;
    }

    @Override
    public boolean isBypassingLogia() {
        return this.bypassLogia;
    }

    @Override
    public IDamageSourceHandler addAbilityPiercing(float piercing, @Nullable AbilityCore<?> core) {
        this.piercing = Math.min(1.0F, this.piercing + piercing);
        if (core != null) {
            this.abilities.add(core);
        }
        return this;
    }

    @Override
    public IDamageSourceHandler addDamage(float damage, NuDamageValue value) {
        this.added.merge(value, damage, Float::sum);
        if (value.getCore() != null) {
            this.abilities.add(value.getCore());
        }
        return this;
    }

    @Override
    public boolean hasAbility(AbilityCore<?> core) {
        return this.abilities.contains(core);
    }

    /** Records the ability the source came from. */
    protected void addAbility(AbilityCore<?> core) {
        if (core != null) {
            this.abilities.add(core);
        }
    }
}
