// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent (plain: keeps the form the ability has put its user in).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.entity.PartEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MorphComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<MorphComponent> KEY = AbilityComponentKey.key("morph");

    @Nullable
    private MorphInfo morphInfo;
    private final Map<String, PartEntity<?>> parts = new LinkedHashMap<>();

    public MorphComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * Puts {@code entity} in the form {@code info}; the devil fruit data reads it back as the current morph.
     */
    public void startMorph(LivingEntity entity, MorphInfo info)
    {
        this.morphInfo = info;
    }

    public void stopMorph(LivingEntity entity)
    {
        this.morphInfo = null;
        this.parts.clear();
    }

    public boolean isMorphed()
    {
        return this.morphInfo != null;
    }

    @Nullable
    public MorphInfo getMorphInfo()
    {
        return this.morphInfo;
    }

    public void addPart(String name, PartEntity<?> part)
    {
        this.parts.put(name, part);
    }

    public Map<String, PartEntity<?>> getParts()
    {
        return Collections.unmodifiableMap(this.parts);
    }

    @Override
    public void onAbilityRemoved(LivingEntity entity)
    {
        this.stopMorph(entity);
    }
}
