// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState (plain: how far and how fast an entity's limbs have swung).
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void m_267566_(float target, float factor) {
        this.speedOld = this.speed;
        this.speed += (target - this.speed) * factor;
        this.position += this.speed;
    }

    public float m_267731_() {
        return this.speed;
    }

    public float m_267711_(float partialTicks) {
        return Mth.m_14179_(partialTicks, this.speedOld, this.speed);
    }

    public float m_267590_(float partialTicks) {
        return this.position - this.speed * (1.0F - partialTicks);
    }
}
