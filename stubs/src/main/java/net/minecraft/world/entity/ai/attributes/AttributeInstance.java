// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (plain: a base value and modifiers, giving the real total).
package net.minecraft.world.entity.ai.attributes;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<AttributeModifier.Operation, Set<AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<UUID, AttributeModifier> modifierById = new HashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() {
        return this.attribute;
    }

    public double m_22115_() {
        return this.baseValue;
    }

    public void m_22100_(double value) {
        if (value != this.baseValue) {
            this.baseValue = value;
            this.m_22131_();
        }
    }

    private Set<AttributeModifier> modifiers(AttributeModifier.Operation operation) {
        return this.modifiersByOperation.computeIfAbsent(operation, o -> new LinkedHashSet<>());
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return this.modifierById.get(id);
    }

    public boolean m_22109_(AttributeModifier modifier) {
        return this.modifierById.get(modifier.m_22209_()) != null;
    }

    private void addModifier(AttributeModifier modifier) {
        AttributeModifier old = this.modifierById.putIfAbsent(modifier.m_22209_(), modifier);
        if (old != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        this.modifiers(modifier.m_22217_()).add(modifier);
        this.m_22131_();
    }

    public void m_22118_(AttributeModifier modifier) {
        this.addModifier(modifier);
    }

    public void m_22125_(AttributeModifier modifier) {
        this.addModifier(modifier);
        this.permanentModifiers.add(modifier);
    }

    protected void m_22131_() {
        this.dirty = true;
        this.onDirty.accept(this);
    }

    public void m_22130_(AttributeModifier modifier) {
        this.modifiers(modifier.m_22217_()).remove(modifier);
        this.modifierById.remove(modifier.m_22209_());
        this.permanentModifiers.remove(modifier);
        this.m_22131_();
    }

    public void m_22120_(UUID id) {
        AttributeModifier modifier = this.m_22111_(id);
        if (modifier != null) {
            this.m_22130_(modifier);
        }
    }

    public boolean m_22127_(UUID id) {
        AttributeModifier modifier = this.m_22111_(id);
        if (modifier != null && this.permanentModifiers.contains(modifier)) {
            this.m_22130_(modifier);
            return true;
        }
        return false;
    }

    public double m_22135_() {
        if (this.dirty) {
            this.cachedValue = this.calculateValue();
            this.dirty = false;
        }
        return this.cachedValue;
    }

    private double calculateValue() {
        double base = this.m_22115_();
        for (AttributeModifier modifier : this.modifiers(AttributeModifier.Operation.ADDITION)) {
            base += modifier.m_22218_();
        }
        double total = base;
        for (AttributeModifier modifier : this.modifiers(AttributeModifier.Operation.MULTIPLY_BASE)) {
            total += base * modifier.m_22218_();
        }
        for (AttributeModifier modifier : this.modifiers(AttributeModifier.Operation.MULTIPLY_TOTAL)) {
            total *= 1.0D + modifier.m_22218_();
        }
        return this.attribute.m_6740_(total);
    }

    public void m_22102_(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifierById.clear();
        this.modifierById.putAll(other.modifierById);
        this.permanentModifiers.clear();
        this.permanentModifiers.addAll(other.permanentModifiers);
        this.modifiersByOperation.clear();
        other.modifiersByOperation.forEach((op, set) -> this.modifiers(op).addAll(set));
        this.m_22131_();
    }
}
